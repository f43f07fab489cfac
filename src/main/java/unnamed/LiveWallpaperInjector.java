package unnamed;

import de.prinomex.wallpaperChanger.LiveWallpaper;

/** Hilt's LiveWallpaper_GeneratedInjector: the service component sets its fields. */
public interface LiveWallpaperInjector {
    void injectLiveWallpaper(LiveWallpaper wallpaper);
}
