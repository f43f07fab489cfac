/*
 * Registers one enter-only geofence for each rule whose eventType is 2, reading the coordinates
 * from the rule's eventData. Play services reports triggers through a PendingIntent to
 * GeoFenceService, which maps each fence back to its rule id. Without both location permissions it
 * returns before touching the database. Otherwise it stops itself once registration succeeds or
 * fails, or right away when no rule matches or no fence could be added.
 */
package de.prinomex.wallpaperChanger.util;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.PermissionChecker;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import database.WallpaperDatabase;

public class GeofenceUpdateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
            PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // check for permissions
            return START_NOT_STICKY;
        }
        GeofencingClient geofencingClient = LocationServices.getGeofencingClient(GeofenceUpdateService.this);
        // Request code 0 with FLAG_UPDATE_CURRENT means every run reuses one PendingIntent to
        // GeoFenceService. It is mutable so that Play services can add the event to it.
        PendingIntent pendingIntent = PendingIntent
                .getService(this, 0, new Intent(this, GeoFenceService.class),
                        PendingIntent.FLAG_UPDATE_CURRENT |
                        (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));

        WallpaperDatabase db = WallpaperDatabase.getInstance(this);

        // Column 0 is the rule id, later used as the fence request id, and column 1 is the
        // eventData parsed below.
        Cursor cursor = db.getReadableDatabase().query("rules",
                new String[]{"id", "eventData"}, "eventType = ?",
                new String[]{String.valueOf(2)}, null, null, null);
        if (cursor.moveToFirst()) {
            GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
            while (!cursor.isAfterLast()) {
                try {
                    String[] coordinates = cursor.getString(1).split("@", 2)[1].split(";");

                    // The radius is 100 metres. The request id is the rule id as text, which
                    // GeoFenceService turns back into an int with Integer.parseInt.
                    Geofence fence = new Geofence.Builder()
                            .setCircularRegion(Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]), 100)
                            .setRequestId(cursor.getString(0))
                            .setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                            .build();
                    builder.addGeofence(fence);
                } catch (Exception ignored) {
                }
                cursor.moveToNext();
            }
            try {
                // If every rule was skipped, the request is built with no fences and throws
                // IllegalArgumentException, which the catch turns into an immediate stop.
                geofencingClient.addGeofences(builder.build(), pendingIntent)
                        .addOnSuccessListener(result -> onUpdateSucceeded(result))
                        .addOnFailureListener(e -> onUpdateFailed(e));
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
        // START_NOT_STICKY means a killed run is not redone, so the fences are only refreshed by
        // the next explicit start.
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
