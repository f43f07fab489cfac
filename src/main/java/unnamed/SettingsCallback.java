/*
 * Routes the parameterless buttons of the settings pages by kind: open the rule editor for a new
 * rule, open the system photo picker, or rescan.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import de.prinomex.wallpaperChanger.settings.AddRule;
import de.prinomex.wallpaperChanger.settings.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument callbacks of the settings pages: 0 add a rule (rotation page), 1 choose the
 * lock-screen image, 2 rescan now (rescan page).
 */
public final class SettingsCallback implements Function0<Unit> {
    public final Settings settings;
    public final byte kind;

    public SettingsCallback(Settings settings, byte kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 0:
                // An editId of -1 opens AddRule for a new rule, while the edit callback puts a
                // real rule id under the same key.
                settings.startActivity(new Intent(settings, AddRule.class)
                        .putExtra("editId", -1));
                break;
            case 1:
                // The ImageOnly filter keeps videos and other media out of the picker.
                settings.photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                break;
            // Kind 2 and any other value land here, and rescanNow passes no album, so every album
            // is scanned.
            default:
                settings.rescanNow();
                break;
        }
        return Unit.INSTANCE;
    }
}
