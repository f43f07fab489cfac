package unnamed

import android.content.Context
import android.content.Intent
import de.prinomex.wallpaperChanger.WallpaperService

/** The album screen's "next wallpaper": WallpaperService action 1 (change now). */
class WallpapersController(private val context: Context) {
    fun run() {
        context.startService(Intent(context, WallpaperService::class.java).putExtra("action", 1.toByte()))
    }
}
