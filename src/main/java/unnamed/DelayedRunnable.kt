package unnamed

import android.app.KeyguardManager
import android.content.Context
import de.prinomex.wallpaperChanger.LiveWallpaper

/**
 * Tag 7: run a second after the live wallpaper was hidden; if the screen is locked by then, the
 * engine shows the lock-screen image.
 */
class DelayedRunnable(
	private val context: Context,
	private val engine: LiveWallpaperEngine,
	private val tag: Byte,
) : Runnable {
	override fun run() {
		val preview = LiveWallpaper.previewBitmap ?: return
		if (context.getSystemService(KeyguardManager::class.java)?.isKeyguardLocked == true) {
			engine.drawBitmap(preview)
		}
	}
}
