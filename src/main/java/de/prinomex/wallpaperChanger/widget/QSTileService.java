/*
 * A Quick Settings tile, injected with Hilt. A tap sends action byte 1 to WallpaperService, the
 * same action Shortcut sends for its case 1.
 */
package de.prinomex.wallpaperChanger.widget;

import android.content.Intent;
import android.service.quicksettings.TileService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import de.prinomex.wallpaperChanger.WallpaperService;

public final class QSTileService extends TileService implements GeneratedComponentManager<Object> {

    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field makes sure one ServiceComponentManager is
        // created even if calls overlap.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final void onClick() {
        try {
            // startService throws IllegalStateException when the app may not start a service in
            // its current state. The tap is then dropped without any feedback.
            startService(new Intent(this, WallpaperService.class).putExtra("action", (byte) 1));
        } catch (IllegalStateException ignored) {
            // the service can not be started in the current app state
        }
    }

    @Override
    public final void onCreate() {
        // The injected flag makes generatedComponent() run only once, and always before super.onCreate.
        if (!injected) {
            injected = true;
            // Asking for the component here makes Hilt's service component exist before
            // super.onCreate runs.
            generatedComponent();
        }
        super.onCreate();
    }
}
