/*
 * Re-runs one settings section when Compose recomposes only that section, passing back its
 * original modifier and change flags so it redraws from the same inputs.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import de.prinomex.wallpaperChanger.settings.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restarts Settings.TimeSettings (kind 0) or Settings.RescanSettings (kind 1). */
public final class SectionRestartLambda implements Function2<Composer, Integer, Unit> {
    public final Settings settings;
    public final Modifier modifier;
    public final int changed;
    public final byte kind;

    public SectionRestartLambda(Settings settings, Modifier modifier, int changed, byte kind) {
        this.settings = settings;
        this.modifier = modifier;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        // Setting bit 0 forces the section to run rather than skip itself, and updateChangedFlags
        // adapts the saved flags for this restart.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // Kind 0 is the time section; any other kind restarts the rescan section.
        if (kind == 0) {
            settings.TimeSettings(modifier, composer, flags);
        } else {
            settings.RescanSettings(modifier, composer, flags);
        }
        return Unit.INSTANCE;
    }
}
