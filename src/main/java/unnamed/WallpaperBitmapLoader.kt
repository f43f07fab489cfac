package unnamed

import android.content.Intent
import android.view.SurfaceHolder
import de.prinomex.wallpaperChanger.LiveWallpaper
import de.prinomex.wallpaperChanger.WallpaperService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import unnamed.AppUtils.decodeScaledBitmap as decodeBitmap

public class WallpaperBitmapLoader(
    private val wallpaper: LiveWallpaper,
    private val renderer: LiveWallpaperEngine,
    private val width: Int,
    private val height: Int,
    private val holder: SurfaceHolder,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    public override suspend fun invoke(scope: CoroutineScope) {
        val selectedPath = wallpaper.settingsRepository.currentPath.first()
        val originalBitmap =
            if (!selectedPath.isNullOrEmpty()) {
                try {
                    val videoSize = TargetSize.load(wallpaper, wallpaper.settingsRepository)
                    // Each side takes the larger of the stored size and the surface size, so a
                    // stored 1080x1920 on a 1440x1200 surface gives 1440x1920.
                    val targetWidth = maxOf(videoSize.width, width)
                    val targetHeight = maxOf(videoSize.height, height)
                    decodeBitmap(
                        selectedPath,
                        TargetSize(targetWidth, targetHeight, videoSize.scaling),
                    )
                } catch (oom: OutOfMemoryError) {
                    null
                }
            } else {
                null
            }

        // A recycled bitmap cannot be drawn, so it is handled like a missing one.
        if (originalBitmap != null && !originalBitmap.isRecycled) {
            renderer.setBitmap(originalBitmap)
            return
        }

        val currentDao = wallpaper.wallpaperDao
        val favorites = currentDao.getAll().first()
        // With no favorites there is nothing to switch to, so a message is shown instead of
        // starting the service.
        if (favorites.isEmpty()) {
            renderer.drawMessage(holder, 2131755361)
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
