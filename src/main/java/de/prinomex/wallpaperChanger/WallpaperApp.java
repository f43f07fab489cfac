package de.prinomex.wallpaperChanger;

import android.app.Application;

import java.util.Collections;
import java.util.Map;

import unnamed.AppComponentSupplier;
import unnamed.SingletonComponentImpl;
import unnamed.WallpaperAppInjector;
import unnamed.eb0;
import unnamed.h31;
import unnamed.ul;
import unnamed.yz0;

/**
 * Wallpaper Changer
 */
public final class WallpaperApp extends Application implements yz0 {

    public h31 workerFactory;

    public boolean initialized = false;

    public final ul componentHolder = new ul(new AppComponentSupplier(this, (byte) 12));

    @Override
    public Object d() {
        return componentHolder.d();
    }

    @Override
    public void onCreate() {
        // The flag makes the setup below run once per instance, so a repeated onCreate never
        // rebuilds the factory map.
        if (!initialized) {
            initialized = true;
            SingletonComponentImpl appComponent =
                    (SingletonComponentImpl) (WallpaperAppInjector) componentHolder.d();
            eb0 builder = new eb0(3);
            // Each worker factory is keyed by a fully qualified worker class name, so moving or
            // renaming a worker class means updating its string here.
            builder.c(appComponent.albumChangeWorkerFactory,
                    "de.prinomex.wallpaperChanger.widget.AlbumChangeWorker");
            builder.c(appComponent.folderScanWorkerFactory,
                    "de.prinomex.wallpaperChanger.settings.FolderScanWorker");
            builder.c(appComponent.wallpaperWorkerFactory,
                    "de.prinomex.wallpaperChanger.WallpaperWorker");
            Map contents = builder.b;
            // The factory gets a read-only view, so it cannot change the registrations.
            Map map = contents.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(contents);
            workerFactory = new h31(map);
        }
        super.onCreate();
    }
}
