package de.prinomex.wallpaperChanger;

import com.google.android.apps.muzei.api.provider.MuzeiArtProvider;

import unnamed.WallpaperUpdater;

/** Muzei support */
public final class MuzeiService extends MuzeiArtProvider {

    public static final int DEFAULT_VERSION = 0;

    /**
     * Entry point; AppComponent implements it, and MuzeiPublisher casts the looked-up entry point
     * to it.
     */
    public interface ServiceEntryPoint {
        WallpaperUpdater wallpaperRepository();
    }

    /**
     * Muzei asks for more artwork; there is none to load here, because MuzeiPublisher sets the one
     * artwork whenever the wallpaper changes.
     */
    @Override
    public void onLoadRequested(boolean initial) {
    }
}
