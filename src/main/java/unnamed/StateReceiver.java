package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.prinomex.wallpaperChanger.LiveWallpaper;
import de.prinomex.wallpaperChanger.settings.Settings;

/** Keeps Settings.liveWallpaperActive current on LIVE_WALLPAPER_STATE_CHANGED (kind 2). */
public final class StateReceiver extends BroadcastReceiver {
    public final Settings settings;
    public final byte kind;

    public StateReceiver(Settings settings, byte kind) {
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        settings.liveWallpaperActive.setValue(LiveWallpaper.Companion.isActive());
    }
}
