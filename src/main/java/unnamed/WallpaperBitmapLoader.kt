/*
 * Picks what the live wallpaper engine shows. The last wallpaper path from settings is decoded at
 * a size no smaller than the surface, and a usable bitmap is handed to the engine. Otherwise the
 * stored wallpaper list decides between drawing a no-images message and starting the wallpaper
 * service with the next-image action.
 */
package unnamed

import android.content.Intent
import android.view.SurfaceHolder
import de.prinomex.wallpaperChanger.LiveWallpaper
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.WallpaperService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

public class WallpaperBitmapLoader(
    private val wallpaper: LiveWallpaper,
    private val engine: LiveWallpaperEngine,
    private val width: Int,
    private val height: Int,
    private val holder: SurfaceHolder,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        val path = wallpaper.settingsRepository.lastWallpaper.first()
        val bitmap =
            if (!path.isNullOrEmpty()) {
                try {
                    val targetSize = TargetSize.load(wallpaper, wallpaper.settingsRepository)
                    // Each dimension takes the larger of the stored target and the surface; for
                    // example, a target of 1080x1920 with a surface of 1440x1800 gives 1440x1920.
                    val targetWidth = maxOf(targetSize.width, width)
                    val targetHeight = maxOf(targetSize.height, height)
                    AppUtils.decodeScaledBitmap(
                        path,
                        TargetSize(targetWidth, targetHeight, targetSize.scaling),
                    )
                } catch (oom: OutOfMemoryError) {
                    // An out-of-memory failure while decoding is treated like a missing path, so
                    // control reaches the fallback below.
                    null
                }
            } else {
                null
            }

        // A recycled bitmap cannot be drawn, so it falls through to the fallback as well.
        if (bitmap != null && !bitmap.isRecycled) {
            engine.setBitmap(bitmap)
            return
        }

        val wallpapers = wallpaper.wallpaperDao.getAll().first()
        // With no wallpapers there is nothing to switch to, so a message is shown instead of
        // starting the service.
        if (wallpapers.isEmpty()) {
            engine.drawMessage(holder, R.string.no_images_live)
            return
        }

        val intent = Intent(wallpaper, WallpaperService::class.java)
        intent.putExtra("action", ACTION_NEXT.toByte())
        wallpaper.startService(intent)
    }

    private companion object {
        private const val ACTION_NEXT: Int = 1
    }
}
