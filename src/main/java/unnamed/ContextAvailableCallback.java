/*
 * Runs a Hilt-style field injection for an activity once its context exists; the activity arrives
 * as a plain Object, and the kind byte picks which cast and injector call to make.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import de.prinomex.wallpaperChanger.settings.Wallpapers;

/**
 * Hilt's context-available listener of an activity: injects its fields once a context exists.
 * Kind 10 is Wallpapers.
 */
public final class ContextAvailableCallback implements OnContextAvailableListener {
    public final Object activity;
    public final byte kind;

    public ContextAvailableCallback(Object activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        switch (kind) {
            case 10: {
                Wallpapers wallpapers = (Wallpapers) activity;
                // The flag is set before injecting, so a repeated context-available call on the
                // same activity does nothing.
                if (!wallpapers.injected) {
                    wallpapers.injected = true;
                    ((WallpapersInjector) wallpapers.generatedComponent()).injectWallpapers(wallpapers);
                }
                return;
            }
            // Any kind other than 10 returns without touching the activity.
            default:
        }
    }
}
