/*
 * Re-runs Settings.AlbumSettings for Compose. The object keeps the arguments of one call. Each
 * invoke passes them back with the Composer it is handed, so every restart uses the same settings,
 * modifier and snackbar.
 */
package unnamed;

import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.prinomex.wallpaperChanger.settings.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts Settings.AlbumSettings with the caller's arguments. */
public final class AlbumSettingsRestart implements Function2<Composer, Integer, Unit> {
    public final Settings settings;
    public final Modifier modifier;
    public final SnackbarHostState snackbar;
    public final int changed;
    public final byte kind;

    public AlbumSettingsRestart(Settings settings, Modifier modifier, SnackbarHostState snackbar, int changed, byte kind) {
        this.settings = settings;
        this.modifier = modifier;
        this.snackbar = snackbar;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // The stored flags get bit 0 set before updateChangedFlags maps them. The Integer argument
        // takes no part in the call.
        settings.AlbumSettings(modifier, snackbar, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
