package unnamed;

import androidx.compose.runtime.Composer;

import de.prinomex.wallpaperChanger.widget.AlbumSwitchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * AlbumSwitchActivity's content; tag 0 is the root.
 */
public final class AlbumSwitchContent implements Function2<Composer, Integer, Unit> {
    public final AlbumSwitchActivity a;
    public final byte tag;

    public AlbumSwitchContent(AlbumSwitchActivity a, byte tag) {
        this.a = a;
        this.tag = tag;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        AlbumSwitchKt.AlbumSwitchScreen(a, composer, 0);
        return Unit.INSTANCE;
    }
}
