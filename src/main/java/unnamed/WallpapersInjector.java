/*
 * One method hands a Wallpapers activity over for field injection.
 */
package unnamed;

import de.prinomex.wallpaperChanger.settings.Wallpapers;

/** Hilt's Wallpapers_GeneratedInjector. */
public interface WallpapersInjector {
    void injectWallpapers(Wallpapers wallpapers);
}
