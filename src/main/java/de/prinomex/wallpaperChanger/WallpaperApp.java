/*
 * Sets up the application. componentHolder creates the singleton Hilt component lazily, and
 * onCreate builds a HiltWorkerFactory from three worker factories taken from that component.
 * WorkManager asks getWorkManagerConfiguration for its configuration and receives that factory, so
 * onCreate must have run first.
 */
package de.prinomex.wallpaperChanger;

import android.app.Application;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.work.Configuration;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import unnamed.SingletonComponentImpl;

/**
 * Wallpaper Changer
 */
public final class WallpaperApp extends Application implements GeneratedComponentManager<Object>, Configuration.Provider {

    /**
     * Stays null until onCreate assigns it.
     */
    public HiltWorkerFactory workerFactory;

    /**
     * Guards onCreate so that the factory map is built at most once per instance.
     */
    public boolean initialized = false;

    /**
     * Creates the SingletonComponentImpl on the first generatedComponent call and returns that
     * same instance afterwards.
     */
    public final ApplicationComponentManager componentHolder =
            new ApplicationComponentManager(() -> new SingletonComponentImpl(this));

    @Override
    public Object generatedComponent() {
        return componentHolder.generatedComponent();
    }

    /**
     * WorkManager starts on demand with the factory that onCreate builds, so the workers get their
     * dependencies from the component.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    @Override
    public void onCreate() {
        if (!initialized) {
            initialized = true;
            SingletonComponentImpl appComponent =
                    (SingletonComponentImpl) componentHolder.generatedComponent();
            // The keys are fully qualified worker class names, which HiltWorkerFactory matches
            // against the class WorkManager asks for. A renamed or moved worker needs its key
            // changed here.
            MapBuilder builder = MapBuilder.newMapBuilder(3);
            builder.put("de.prinomex.wallpaperChanger.widget.AlbumChangeWorker",
                    appComponent.albumChangeWorkerFactory);
            builder.put("de.prinomex.wallpaperChanger.settings.FolderScanWorker",
                    appComponent.folderScanWorkerFactory);
            builder.put("de.prinomex.wallpaperChanger.WallpaperWorker",
                    appComponent.wallpaperWorkerFactory);
            Map contents = builder.build();
            Map map = contents.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(contents);
            workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(map);
        }
        // super.onCreate runs only after workerFactory is set.
        super.onCreate();
    }
}
