/*
 * Measures the full physical screen, system bars included, by asking the window manager in the way
 * the running Android version supports.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** The size of the whole screen in pixels. */
    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // From Android 11 the maximum window metrics give full-screen bounds; older versions have
        // getRealSize write the display's real size into size in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.graphics.Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
            size.set(bounds.width(), bounds.height());
        } else {
            windowManager.getDefaultDisplay().getRealSize(size);
        }
        return size;
    }
}
