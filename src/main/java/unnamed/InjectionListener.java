package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.prinomex.wallpaperChanger.settings.Settings;
import de.prinomex.wallpaperChanger.settings.SingleImage;

/**
 * Hilt's context-available listener of an activity: injects its fields once a context exists.
 * Kind 5 is Settings, kind 8 SingleImage.
 */
public final class InjectionListener implements OnContextAvailableListener {
    public final Object activity;
    public final byte kind;

    public InjectionListener(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (kind == 8) {
            SingleImage singleImage = (SingleImage) activity;
            if (!singleImage.injected) {
                singleImage.injected = true;
                ((SingleImageInjector) singleImage.generatedComponent()).injectSingleImage(singleImage);
            }
            return;
        }
        Settings settings = (Settings) activity;
        if (!settings.injected) {
            settings.injected = true;
            ((SettingsInjector) settings.generatedComponent()).injectSettings(settings);
        }
    }
}
