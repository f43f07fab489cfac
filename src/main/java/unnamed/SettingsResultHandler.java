package unnamed;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import de.prinomex.wallpaperChanger.settings.Settings;

/**
 * Settings' own result callbacks. Kind 0: the location-permission request (a map of permission
 * to granted); the rotation page's warning follows the new state. Kind 1: the photo picker of the
 * rescan page; the picked image becomes the lock-screen image of the live wallpaper.
 */
public final class SettingsResultHandler implements ActivityResultCallback {
    public final Settings settings;
    public final byte kind;

    public SettingsResultHandler(Settings settings, byte kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 0) {
            settings.appActive.setValue(AppStatus.hasLocationPermission(settings));
        } else if (result != null) {
            ((SettingsViewModel) settings.settingsViewModel.getValue()).setLockPreview((Uri) result);
        }
    }
}
