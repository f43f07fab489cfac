/*
 * Runs after this app's package is replaced and passes the work to a ReceiverCoroutine, which is
 * started through ReceiverCoroutines.goAsync with this receiver and the context. Before that,
 * onReceive pulls the settings and wallpaper repositories from the Hilt singleton component once
 * per receiver instance, using ensureInjected's double-checked lock on injected and lock.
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
 * App update receiver: alarms do not survive an update, so the rotation and the rules are armed
 * again.
 */
public final class UpdateReceiver extends BroadcastReceiver {

    /**
     * Volatile so that a true written inside the lock is seen by the unlocked first check on other
     * threads.
     */
    public volatile boolean injected = false;

    public final Object lock = new Object();

    public SettingsRepository settingsRepository;

    public WallpaperRepository wallpaperRepository;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Injection runs before the action check, so the repositories are filled even when the
        // action is ignored.
        ensureInjected(context);
        if (!Intrinsics.areEqual(intent.getAction(), "android.intent.action.MY_PACKAGE_REPLACED")) {
            return;
        }
        ReceiverCoroutines.goAsync(this, new ReceiverCoroutine(this, context, null, (byte) 0));
    }

    public final void ensureInjected(Context context) {
        if (!injected) {
            synchronized (lock) {
                // Second check under the lock: a thread that waited here finds true and does not
                // fetch the repositories again.
                if (!injected) {
                    SingletonComponentImpl injectionScope =
                            (SingletonComponentImpl) BroadcastReceiverComponentManager.generatedComponent(context);
                    settingsRepository = injectionScope.settingsRepositoryProvider.get();
                    wallpaperRepository = injectionScope.wallpaperRepositoryProvider.get();
                    // Written after both fields, so a thread that reads true through the volatile
                    // also sees both repositories.
                    injected = true;
                }
            }
        }
    }
}
