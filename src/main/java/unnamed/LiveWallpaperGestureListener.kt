package unnamed

import android.content.Intent
import android.view.GestureDetector
import android.view.MotionEvent
import de.prinomex.wallpaperChanger.LiveWallpaper
import de.prinomex.wallpaperChanger.WallpaperService

/** A double tap on the live wallpaper shows the next image (the engines pass touches only when "tap" is on). */
class LiveWallpaperGestureListener(private val wallpaper: LiveWallpaper) :
	GestureDetector.SimpleOnGestureListener() {
	override fun onDoubleTap(e: MotionEvent): Boolean {
		wallpaper.startService(
			Intent(wallpaper, WallpaperService::class.java).putExtra("action", 1.toByte())
		)
		return true
	}
}
