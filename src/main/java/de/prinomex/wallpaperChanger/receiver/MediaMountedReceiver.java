/*
 * Reacts to the media-mounted broadcast. onReceive first injects the settings and wallpaper
 * repositories from the singleton component. Only for the MEDIA_MOUNTED action does it then hand
 * the work to a ReceiverCoroutine through ReceiverCoroutines.goAsync.
 */
package de.prinomex.wallpaperChanger.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

import kotlin.jvm.internal.Intrinsics;

import unnamed.SettingsRepository;
import unnamed.ReceiverCoroutine;
import unnamed.ReceiverCoroutines;
import unnamed.WallpaperRepository;
import unnamed.SingletonComponentImpl;

/**
 * Media mounted receiver
 */
public final class MediaMountedReceiver extends BroadcastReceiver {

    /**
     * Volatile, so the unlocked first check sees the fields written inside the lock. It is set
     * only after both repositories are assigned.
     */
    public volatile boolean injected = false;

    public final Object lock = new Object();

    public SettingsRepository settingsRepository;

    public WallpaperRepository wallpaperRepository;

    @Override
    public final void onReceive(Context context, Intent intent) {
        ensureInjected(context, intent);
        // areEqual is null-safe, so an intent without an action also returns here. Injection has
        // already happened by then.
        if (!Intrinsics.areEqual(intent.getAction(), "android.intent.action.MEDIA_MOUNTED")) {
            return;
        }
        ReceiverCoroutines.goAsync(this, new ReceiverCoroutine(this, context, null, (byte) 2));
    }

    public final void ensureInjected(Context context, Intent intent) {
        if (!injected) {
            // The second check inside the lock stops two threads from both injecting.
            synchronized (lock) {
                if (!injected) {
                    SingletonComponentImpl injectionScope =
                            (SingletonComponentImpl) BroadcastReceiverComponentManager.generatedComponent(context);
                    settingsRepository = injectionScope.settingsRepositoryProvider.get();
                    wallpaperRepository = injectionScope.wallpaperRepositoryProvider.get();
                    injected = true;
                }
            }
            return;
        }
        return;
    }
}
