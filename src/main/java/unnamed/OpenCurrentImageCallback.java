/*
 * Opens the SingleImage activity for an image path with a scale-up transition from a rectangle
 * inside a view. first holds the launching Settings activity and second the view, while invoke
 * receives the path and bounds.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.compose.ui.unit.IntRect;
import androidx.core.app.ActivityOptionsCompat;

import de.prinomex.wallpaperChanger.settings.Settings;
import de.prinomex.wallpaperChanger.settings.SingleImage;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 27: the rotation page's "open the current image" callback (path, bounds of the thumbnail
 * in `view`).
 */
public final class OpenCurrentImageCallback implements Function2<Object, Object, Unit> {
    public final byte kind;
    public final Object first;
    public final Object second;

    public OpenCurrentImageCallback(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * A null path or bounds makes getClass throw NullPointerException before any Intent is built;
     * startedFromLastSetImage is always set to true.
     */
    @Override
    public Unit invoke(Object p1, Object p2) {
        Settings settings = (Settings) first;
        View view = (View) second;
        String path = (String) p1;
        IntRect bounds = (IntRect) p2;
        path.getClass();
        bounds.getClass();
        Intent intent = new Intent(settings, SingleImage.class)
                .putExtra("path", path)
                .putExtra("startedFromLastSetImage", true);
        // The animation starts at left and top, relative to view, with the rectangle's size, so
        // the new screen grows from that area.
        int left = bounds.getLeft();
        int top = bounds.getTop();
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        settings.singleImageLauncher.launch(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, left, top, width, height));
        return Unit.INSTANCE;
    }
}
