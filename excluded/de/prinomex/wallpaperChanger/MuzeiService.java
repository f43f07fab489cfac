package de.prinomex.wallpaperChanger;

import unnamed.zv1;

/** Muzei support */
public final class MuzeiService extends zv1 {

    public static final int DEFAULT_VERSION = 0;

    /**
     * Marker type; AppComponent implements it, and MuzeiPublisher casts the looked-up entry point
     * to it.
     */
    public interface ServiceEntryPoint {}
}
