package unnamed;

import androidx.compose.runtime.Composer;

import de.prinomex.wallpaperChanger.widget.WallpaperSwitchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two lambdas under one name: (activity, (byte) 0) is the root (the theme around
 * ComposeContent), (activity, int changed) the restart lambda of ComposeContent.
 */
public final class WallpaperSwitchContent implements Function2<Composer, Integer, Unit> {
    public final WallpaperSwitchActivity activity;
    public final boolean root;
    public final int changed;

    public WallpaperSwitchContent(WallpaperSwitchActivity activity, byte tag) {
        this.activity = activity;
        this.root = true;
        this.changed = 0;
    }

    public WallpaperSwitchContent(WallpaperSwitchActivity activity, int changed) {
        this.activity = activity;
        this.root = false;
        this.changed = changed;
    }

    @Override
    public Unit invoke(Composer composer, Integer ignored) {
        if (root) {
            WallpaperSwitchUi.WallpaperSwitchRoot(activity, composer, 0);
        } else {
            activity.ComposeContent(changed | 1, composer);
        }
        return Unit.INSTANCE;
    }
}
