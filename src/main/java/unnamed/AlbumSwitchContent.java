/*
 * Gives AlbumSwitchActivity its Compose content. Each invoke draws AlbumSwitchScreen for the
 * stored activity with the Composer it is handed.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import de.prinomex.wallpaperChanger.widget.AlbumSwitchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * AlbumSwitchActivity's content; tag 0 is the root.
 */
public final class AlbumSwitchContent implements Function2<Composer, Integer, Unit> {
    public final AlbumSwitchActivity activity;
    public final byte tag;

    public AlbumSwitchContent(AlbumSwitchActivity activity, byte tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Passes 0 as the changed flags, whatever value invoke receives.
        AlbumSwitchKt.AlbumSwitchScreen(activity, composer, 0);
        return Unit.INSTANCE;
    }
}
