package unnamed;

import de.prinomex.wallpaperChanger.WallpaperService;

/** Hilt's WallpaperService_GeneratedInjector: the service component sets its fields. */
public interface WallpaperServiceInjector {
    void injectWallpaperService(WallpaperService service);
}
