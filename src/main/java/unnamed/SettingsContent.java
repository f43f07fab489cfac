/*
 * Wraps the settings screen as the activity's composable body, fixing the start page when the
 * lambda is made so each composition shows SettingsScreen with it.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import de.prinomex.wallpaperChanger.settings.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The content lambda Settings hands to setContent: the settings screen starting at `page`. */
public final class SettingsContent implements Function2<Composer, Integer, Unit> {
    public final int page;
    public final Settings settings;
    public final byte kind;

    public SettingsContent(int page, Settings settings, byte kind) {
        this.page = page;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Low bits equal to 2 mean no input has changed; if Compose also allows skipping, the
        // previous output is kept instead of recomposing the screen.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            SettingsScreenKt.SettingsScreen(page, settings, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
