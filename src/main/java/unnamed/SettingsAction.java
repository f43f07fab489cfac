package unnamed;

import android.content.Intent;

import de.prinomex.wallpaperChanger.LiveWallpaper;
import de.prinomex.wallpaperChanger.settings.AddRule;
import de.prinomex.wallpaperChanger.settings.Settings;
import de.prinomex.wallpaperChanger.settings.Wallpapers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callbacks of the settings pages. Rotation page: 0 edit rule (id), 1 delete rule
 * (id). Rescan page: 2 scale mode, 3 scroll mode, 4 scan on mount, 5 dim amount. Albums page:
 * 6 open an album.
 */
public final class SettingsAction implements Function1<Object, Unit> {
    public final Settings settings;
    public final byte kind;

    public SettingsAction(Settings settings, byte kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 0:
                settings.startActivity(new Intent(settings, AddRule.class)
                        .putExtra("editId", (Integer) value));
                break;
            case 1:
                ((TimeSettingsViewModel) settings.rotationViewModel.getValue()).deleteRule((Integer) value);
                break;
            case 2:
                // A new fit changes how the current image is decoded: leaving the screen applies it.
                LiveWallpaper.needsRefresh = true;
                ((SettingsViewModel) settings.settingsViewModel.getValue()).setInt((Integer) value, (byte) 0);
                break;
            case 3:
                ((SettingsViewModel) settings.settingsViewModel.getValue()).setInt((Integer) value, (byte) 1);
                break;
            case 4:
                ((SettingsViewModel) settings.settingsViewModel.getValue()).setBoolean((Boolean) value, (byte) 0);
                break;
            case 5:
                ((SettingsViewModel) settings.settingsViewModel.getValue()).setDim((Float) value);
                break;
            default: {
                AlbumEntry album = (AlbumEntry) value;
                settings.startActivity(new Intent(settings, Wallpapers.class)
                        .putExtra("album", album.id)
                        .putExtra("name", album.name));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
