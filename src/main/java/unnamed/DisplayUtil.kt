package unnamed

import android.app.Activity
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics

object DisplayUtil {
    /** The window's size in pixels (the default display's metrics before API 30). */
    @JvmStatic
    fun getScreenSize(activity: Activity): Point {
        val windowManager = activity.windowManager
        return if (Build.VERSION.SDK_INT >= 30) {
            val bounds = windowManager.currentWindowMetrics.bounds
            Point(bounds.width(), bounds.height())
        } else {
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(metrics)
            Point(metrics.widthPixels, metrics.heightPixels)
        }
    }
}
