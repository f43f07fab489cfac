/*
 * Sets the database "shown" flag for every album so that at most one album is shown, in the
 * background through JobIntentService. An "albumId" extra selects that album directly. Without it,
 * the code takes the album after the one saved as "lastAlbum" in the widget preferences, in name
 * order, and wraps to the first. The chosen id is saved back to "lastAlbum". A toast is posted to
 * the main thread on request, and WallpaperService is then started.
 */
package de.prinomex.wallpaperChanger.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.app.JobIntentService;

import de.prinomex.wallpaperChanger.R;
import de.prinomex.wallpaperChanger.WallpaperService;

import java.sql.SQLException;

import database.WallpaperDatabase;

/**
 * Service to asynchronously change the widget's selected album
 */
public class AlbumChangeService extends JobIntentService {

    /**
     * The handler binds to the thread that builds the service, the main thread, so toasts posted
     * through it show from there.
     */
    private final Handler handler = new Handler();

    /**
     * Enqueues a new intent to set the current album
     *
     * @param context the app context
     * @param intent  the intent containing the extras to set the album
     */
    public static void enqueue(final Context context, final Intent intent) {
        // JobIntentService needs the same job id for all work given to one class, so 42 must stay
        // fixed.
        JobIntentService.enqueueWork(context, AlbumChangeService.class, 42, intent);
    }

    @Override
    protected void onHandleWork(final Intent intent) {
        WallpaperDatabase db = WallpaperDatabase.getInstance(this);
        Cursor albums =
                db.getReadableDatabase().query("album", new String[]{"id", "name", "show"}, null, null, null, null, "name ASC");
        albums.moveToFirst();
        // Integer.MIN_VALUE marks a missing extra, so no album with that id can be picked
        // directly.
        final int newAlbumId = intent.getIntExtra("albumId", Integer.MIN_VALUE);
        String album = null;
        final SharedPreferences widgetPrefs = getSharedPreferences("WallpaperChangerWidgets", Context.MODE_PRIVATE);
        try {
            if (newAlbumId != Integer.MIN_VALUE) {
                while (!albums.isAfterLast()) {
                    // Every row is written. An id that matches no album leaves all albums hidden
                    // and album null, so no toast appears.
                    db.setAlbumShown(albums.getInt(0), albums.getInt(0) == newAlbumId);
                    if (albums.getInt(0) == newAlbumId) {
                        album = albums.getString(1);
                        widgetPrefs.edit().putInt("lastAlbum", newAlbumId).apply();
                    }
                    albums.moveToNext();
                }
            } else {
                boolean next = false;
                int lastAlbumId = widgetPrefs.getInt("lastAlbum", -1);
                while (!albums.isAfterLast()) {
                    int albumId = albums.getInt(0);
                    if (next) {
                        next = false;
                        db.setAlbumShown(albumId, true);
                        album = albums.getString(1);
                        widgetPrefs.edit().putInt("lastAlbum", albumId).apply();
                    } else {
                        db.setAlbumShown(albumId, false);
                    }
                    // The flag is set after the current row is handled, so the next row becomes
                    // the chosen one. For example, with A=1, B=2, C=3 and lastAlbum 2, C is shown
                    // and 3 is saved.
                    if (albumId == lastAlbumId) next = true;
                    albums.moveToNext();
                }
                // This branch runs when lastAlbum was the final row, was missing (-1), or matched
                // nothing; an empty table fails moveToFirst and nothing is shown.
                if (album == null && albums.moveToFirst()) {
                    int albumId = albums.getInt(0);
                    db.setAlbumShown(albumId, true);
                    album = albums.getString(1);
                    widgetPrefs.edit().putInt("lastAlbum", albumId).apply();
                }
            }
            if (intent.hasExtra("showToast") && album != null) {
                final String albumName = album;
                handler.post(() -> showToast(albumName));
            }
        } catch (SQLException e) {
            // Returning here skips the WallpaperService start, but the finally block still closes
            // the cursor and database.
            return;
        } finally {
            albums.close();
            db.close();
        }
        try {
            // This runs only after the cursor and database are closed. The byte 1 is passed
            // unchanged as the action.
            startService(new Intent(this, WallpaperService.class).putExtra("action", (byte) 1));
        } catch (IllegalStateException ignored) {
            // app is in background
        }
    }

    private void showToast(String albumName) {
        Toast.makeText(this, getString(R.string.changed_album, albumName), Toast.LENGTH_SHORT).show();
    }
}
