/*
 * Below API 26, this service registers one receiver for screen on/off broadcasts and one for
 * user-present broadcasts at runtime. Each screen broadcast is forwarded to WallpaperService as a
 * start intent carrying a one-byte "action" extra. On API 26 and above it stops itself in
 * onCreate, so nothing is registered there and onDestroy's unregister calls throw, which the catch
 * absorbs. START_STICKY and an alarm set when the task is removed both restart the service after
 * it ends.
 */
package de.prinomex.wallpaperChanger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import unlock.UserPresentReceiver;

public class ScreenOffService extends Service {

    /**
     * Both receivers are static, so every service instance in the process registers and
     * unregisters the same objects.
     */
    private final static ScreenStateReceiver screenReceiver = new ScreenStateReceiver();
    private final static UserPresentReceiver userPresentReceiver = new UserPresentReceiver();

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= 26) {
            stopSelf();
            return;
        }

        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);

        // RECEIVER_NOT_EXPORTED still lets system broadcasts such as screen on/off through, since
        // they come from the system.
        ContextCompat.registerReceiver(this, screenReceiver, screenStateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        IntentFilter userPresentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);

        ContextCompat.registerReceiver(this, userPresentReceiver, userPresentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both calls share one try, so if the first throws, the second is skipped.
        try {
            unregisterReceiver(screenReceiver);
            unregisterReceiver(userPresentReceiver);
        } catch (final IllegalArgumentException e) {
            // not registered
        }
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        // The RTC alarm fires 500 ms later without waking the device and restarts this service.
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across removals.
        super.onTaskRemoved(rootIntent);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis() + 500, PendingIntent
                .getService(this, 0, new Intent(this, ScreenOffService.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void surtic() {
    }

    private static class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Other actions are ignored, and the byte values are passed unchanged for
                // WallpaperService to read.
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    context.startService(
                            new Intent(context, WallpaperService.class).putExtra("action", (byte) 5));
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    context.startService(
                            new Intent(context, WallpaperService.class).putExtra("action", (byte) 3));
                }
            } catch (IllegalStateException e) {
                // App is in background
            }
        }
    }

}
