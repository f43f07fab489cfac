/*
 * Rotates to the next album as the only one shown. It walks the albums sorted by name, marks the
 * one after the id saved as lastAlbum as shown and every other one as hidden, and saves the new
 * id. It then shows a toast and asks WallpaperService for action 4 with showToast set before
 * stopping itself.
 */
package de.prinomex.wallpaperChanger;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.IBinder;
import android.widget.Toast;

/**
 * Switches to the next album.
 * The preferences are opened with MODE_MULTI_PROCESS.
 */
public class AlbumChangeService extends Service {
    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        SharedPreferences prefs = getSharedPreferences("WallpaperChangerWidgets",
                android.content.Context.MODE_MULTI_PROCESS);
        int lastAlbum = prefs.getInt("lastAlbum", -1);

        String newAlbum = null;
        WallpaperDatabase db = new WallpaperDatabase(this);
        Cursor albums = db.query("album", new String[]{"id", "name", "show"},
                null, null, null, null, "name ASC");
        albums.moveToFirst();
        boolean lastFound = false;
        // With albums A(1), B(2), C(3) and lastAlbum 2, A and B are hidden, C is shown and 3 is
        // saved.
        while (!albums.isAfterLast()) {
            int id = albums.getInt(0);
            if (lastFound) {
                // found the next album
                db.setAlbumShown(id, true);
                newAlbum = albums.getString(1);
                prefs.edit().putInt("lastAlbum", id).commit();
            } else {
                db.setAlbumShown(id, false);
            }
            // Set after the branch, so only the row directly after the match is shown.
            lastFound = id == lastAlbum;
            albums.moveToNext();
        }
        // No album followed the saved id (it was the last one, -1 or no longer present), so the
        // first album, which the loop had hidden, is shown instead.
        if (newAlbum == null) {
            albums.moveToFirst();
            int id = albums.getInt(0);
            db.setAlbumShown(id, true);
            newAlbum = albums.getString(1);
            prefs.edit().putInt("lastAlbum", id).commit();
        }
        Toast.makeText(this, getString(R.string.only_showing_images_from, newAlbum),
                Toast.LENGTH_SHORT).show();
        startService(new Intent(this, WallpaperService.class).putExtra("action",
                (byte) 4).putExtra("showToast", true));
        albums.close();
        db.close();
        stopSelf();
        // The system does not restart this service after killing it.
        return START_NOT_STICKY;
    }
}
