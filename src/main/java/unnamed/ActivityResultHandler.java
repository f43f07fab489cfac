/*
 * Receives androidx activity results: kind 1 rescans the album returned to Wallpapers, and any
 * other kind checks the chosen icon file for WidgetConfig. The icon branch rejects missing or
 * empty files, warns above 500 KB and then replaces the previous icon file and state.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.compose.runtime.MutableState;

import de.prinomex.wallpaperChanger.R;
import de.prinomex.wallpaperChanger.settings.Wallpapers;
import de.prinomex.wallpaperChanger.widget.WidgetConfig;

import java.io.File;

/**
 * A single callback class serves two screens: kind 1 handles a Wallpapers album, and any other
 * value a WidgetConfig icon.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final byte kind;
    public final Object target;

    public ActivityResultHandler(Object holder, byte kind) {
        this.kind = kind;
        this.target = holder;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1: {
                // Throws on a null result before the target is cast.
                activityResult.getClass();

                Wallpapers wallpapers = (Wallpapers) target;
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    Intent data = activityResult.getData();
                    // A missing "album" extra falls back to the current album.
                    int albumId = data.getIntExtra("album", wallpapers.albumId);
                    // AddFolder's result: the album's folders changed, so that album is scanned
                    // (behind the progress dialog, with the outcome shown).
                    wallpapers.rescan(albumId);
                }
                return;
            }
            default: {
                activityResult.getClass();
                WidgetConfig widgetConfig = (WidgetConfig) target;
                MutableState<String> ownIcon = widgetConfig.ownIcon;

                if (activityResult.getResultCode() != Activity.RESULT_OK || activityResult.getData() == null) {
                    return;
                }
                Intent data = activityResult.getData();
                String imgPath = data.getStringExtra("imgPath");
                if (imgPath == null) {
                    return;
                }
                // A missing file also has length 0, so it gets the same toast as an empty one.
                long length = new File(imgPath).length();
                if (length <= 0) {
                    Toast.makeText(widgetConfig, R.string.widget_icon_empty, Toast.LENGTH_LONG).show();
                    return;
                }
                // Warn about icons larger than 500 KB
                if (length > 500 * 1024) {
                    // Example: 716800 bytes shows 700 KB; the dialog only warns, and the icon is
                    // still accepted.
                    new AlertDialog.Builder(widgetConfig).setTitle(R.string.icon_too_large_title).setMessage(widgetConfig.getString(R.string.icon_too_large, Long.valueOf(length / 1024))).setPositiveButton(android.R.string.ok, null).create().show();
                }

                // The old file is deleted before the new path is stored, and a failed delete is
                // ignored.
                String oldIcon = ownIcon.getValue();
                if (oldIcon != null) {
                    try {
                        new File(oldIcon).delete();
                    } catch (Throwable ignored) {
                    }
                    ownIcon.setValue(null);
                }
                ownIcon.setValue(imgPath);
                return;
            }
        }
    }
}
