package de.prinomex.wallpaperChanger.util;

import A0.c_2;
import A0.f_2;
import A0.h_2;
import A0.j_2;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.PermissionChecker;

import database.WallpaperDatabase;

/**
 * Registers geofences for all rules with eventType 2, then stops itself from the success or
 * failure callback.
 */
public class GeofenceUpdateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Both fine and coarse location must be granted. Otherwise nothing is registered.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // check for permissions
            return START_NOT_STICKY;
        }
        f_2 geofencingClient = j_2.b(GeofenceUpdateService.this);
        // Request code 0 with FLAG_UPDATE_CURRENT means every run reuses one PendingIntent to
        // GeoFenceService. It is mutable so that Play services can add the event to it.
        PendingIntent pendingIntent = PendingIntent
                .getService(this, 0, new Intent(this, GeoFenceService.class),
                        PendingIntent.FLAG_UPDATE_CURRENT |
                        (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));

        WallpaperDatabase db = WallpaperDatabase.getInstance(this);

        Cursor cursor = db.getReadableDatabase().query("rules",
                new String[]{"id", "eventData"}, "eventType = ?",
                new String[]{String.valueOf(2)}, null, null, null);
        if (cursor.moveToFirst()) {
            h_2.a_2 builder = new h_2.a_2();
            while (!cursor.isAfterLast()) {
                try {
                    String[] params = cursor.getString(1).split("@", 2)[1].split(";");

                    c_2 fence = new c_2.a_2()
                            .b(Double.parseDouble(params[0]), Double.parseDouble(params[1]), 100)
                            .d(cursor.getString(0))
                            .c(-1)
                            .e(1)
                            .a();
                    builder.a(fence);
                } catch (Exception ignored) {
                }
                cursor.moveToNext();
            }
            try {
                geofencingClient.a(builder.b(), pendingIntent)
                        .d(result -> onUpdateSucceeded((Void) result))
                        .c(e -> onUpdateFailed(e));
            } catch (IllegalArgumentException ignored) {
                // no geo fence set, so no callback stops the service
                finishService();
            }
        } else {
            finishService();
        }
        // Registration finishes asynchronously, and its callbacks only stop the service. So the
        // cursor and database can be closed here. Without a rule, the service stops at once.
        cursor.close();
        db.close();
        return START_NOT_STICKY;
    }

    private void onUpdateSucceeded(final Void result) {
        finishService();
    }

    private void onUpdateFailed(final Exception e) {
        finishService();
    }

    private void finishService() {
        stopSelf();
    }

}
