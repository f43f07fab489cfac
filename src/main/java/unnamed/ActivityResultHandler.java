package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import de.prinomex.wallpaperChanger.settings.Wallpapers;

/**
 * A single callback class serves three screens: kind 0 handles an AddRule location, 1 a Wallpapers
 * album, and any other value a WidgetConfig icon.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final byte kind;
    public final Object target;

    public ActivityResultHandler(Object holder, byte kind) {
        this.kind = kind;
        this.target = holder;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 1: {
                ActivityResult activityResult = result;

                activityResult.getClass();

                Wallpapers wallpapers = (Wallpapers) target;
                int i = Wallpapers.$stable;

                // Only a successful result (-1) that carries data changes the album.
                if (activityResult.getResultCode() == -1 && activityResult.getData() != null) {
                    Intent data2 = activityResult.getData();
                    // Without an "album" extra the current albumId is used.
                    int intExtra = data2.getIntExtra("album", wallpapers.albumId);
                    // AddFolder's result: the album's folders changed, so that album is scanned.
                    WallpaperActions.applyAlbum(wallpapers, intExtra);
                }
                return;
            }
            default:
        }
    }
}
