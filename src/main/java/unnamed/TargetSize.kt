package unnamed

import android.app.WallpaperManager
import android.content.Context
import kotlinx.coroutines.flow.first

/**
 * The size a wallpaper is decoded to and how it is scaled into it (1 fit, 2 stretch, else cover).
 */
class TargetSize(@JvmField val width: Int, @JvmField val height: Int, @JvmField val scaling: Int) {
	companion object {
		/**
		 * The screen size, widened to the launcher's desired wallpaper size when the image scrolls
		 * with the home screens (scroll mode 0), and the scale mode from the settings.
		 */
		suspend fun load(context: Context, settings: SettingsRepository): TargetSize {
			val metrics = context.resources.displayMetrics
			var width = metrics.widthPixels
			var height = metrics.heightPixels
			if (settings.scrollMode.first() == 0) {
				val manager = WallpaperManager.getInstance(context)
				width = maxOf(width, manager.desiredMinimumWidth)
				height = maxOf(height, manager.desiredMinimumHeight)
			}
			return TargetSize(width, height, settings.scaleMode.first())
		}

		suspend fun fromSettings(context: Context, settings: SettingsRepository) = load(context, settings)
	}
}
