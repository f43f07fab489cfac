package unnamed

import de.prinomex.wallpaperChanger.LiveWallpaper
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the live wallpaper's settings: kind 0 the scroll mode, 1 the scale mode, 2 the dim
 * amount, any other the lock-screen image.
 * Kinds 0 and 1 both redraw, but only kind 0 updates scrollWithOffsets and recomputes the engine offsets.
 */
internal class LiveWallpaperSettingCollector(
    private val wallpaper: LiveWallpaper,
    private val kind: Byte,
) : FlowCollector<Any?> {
    private suspend fun updateBitmaps(scrollMode: Int) {
        if (kind.toInt() == 0) {
            // Only a value of exactly 0 makes this true.
            LiveWallpaper.scrollWithOffsets = scrollMode == 0
            val engines = LiveWallpaper.engines
            // re-centre every engine's bitmap on its surface
            synchronized(engines) {
                engines.forEach(recenter@ { engine ->
                    val scrolls = LiveWallpaper.scrollWithOffsets
                    // Engines with no bitmap or a recycled one keep their previous offsets.
                    val bitmap = engine.currentBitmap ?: return@recenter
                    if (bitmap.isRecycled) return@recenter
                    // Integer division truncates. For example, width 1200 with a larger side of
                    // 1440 gives (1200-1440)/-2 = 120; against a surface of 1080 it gives -60.
                    engine.bitmapLeft = (bitmap.width -
                            if (scrolls) maxOf(
                        engine.desiredMinimumWidth,
                        engine.surfaceWidth
                    ) else engine.surfaceWidth) / -2
                    engine.bitmapTop = (bitmap.height -
                            if (scrolls) maxOf(
                        engine.desiredMinimumHeight,
                        engine.surfaceHeight
                    ) else engine.surfaceHeight) / -2
                })
            }
        }
        // Redraws even when no offsets changed.
        LiveWallpaper.drawBitmap(wallpaper.loadWallpaper())
    }

    private suspend fun updateDim(amount: Float) {
        wallpaper.setDimAmount(amount)
        LiveWallpaper.drawBitmap(wallpaper.loadWallpaper())
    }

    /**
     * Kinds 0 to 2 need a Number and any other kind needs a String or null; anything else throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> updateBitmaps((value as Number).toInt())
            1 -> updateBitmaps((value as Number).toInt())
            2 -> updateDim((value as Number).toFloat())
            else -> {
                        LiveWallpaper.previewBitmap = LiveWallpaper.loadPreview(wallpaper, value as String?)
            }
        }
    }
}
