package unnamed;

/** Marker of the WallpaperApp injection that the component provides (Hilt _GeneratedInjector). */
public interface WallpaperAppInjector {}
