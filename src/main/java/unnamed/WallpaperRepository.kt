package unnamed

import android.content.Context

/**
 * The wallpaper repository as the receivers and the single-image screen see it;
 * [WallpaperUpdater] is the one implementation.
 */
interface WallpaperRepository {
	val context: Context

	/** Arms (true) or cancels (false) the rotation alarm. */
	suspend fun schedule(enabled: Boolean)

	/** Shows the next wallpaper; [force] reports when nothing could be applied. */
	suspend fun changeWallpaper(force: Boolean)

	/** Shows the image at [path] now; 0, or the message id of why it is not shown. */
	suspend fun showNow(path: String): Int
}
