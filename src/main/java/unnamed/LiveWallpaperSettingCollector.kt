package unnamed

import de.prinomex.wallpaperChanger.LiveWallpaper
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kinds 0 and 1 both redraw, but only kind 0 updates isVisible and recomputes the engine offsets.
 */
internal class LiveWallpaperSettingCollector(
    private val wallpaper: LiveWallpaper,
    private val kind: Byte,
) : FlowCollector<Any?> {
    private suspend fun updateBitmaps(scrollEnabled: Int) {
        val componentManager = LiveWallpaper.Companion
        if (kind.toInt() == 0) {
            // Only a value of exactly 0 makes this true.
            LiveWallpaper.isVisible = scrollEnabled == 0
            val engines = LiveWallpaper.engines
            // re-centre every engine's bitmap on its surface
            synchronized(engines) {
                engines.forEach(disableScroll@ { engine ->
                    val configChanged = LiveWallpaper.isVisible
                    // Engines with no bitmap or a recycled one keep their previous offsets.
                    val bitmap = engine.currentBitmap ?: return@disableScroll
                    if (bitmap.isRecycled) return@disableScroll
                    // Integer division truncates. For example, width 1200 with a larger side of
                    // 1440 gives (1200-1440)/-2 = 120; against a surface of 1080 it gives -60.
                    engine.bitmapLeft = (bitmap.width -
                            if (configChanged) maxOf(
                        engine.desiredMinimumWidth,
                        engine.surfaceWidth
                    ) else engine.surfaceWidth) / -2
                    engine.bitmapTop = (bitmap.height -
                            if (configChanged) maxOf(
                        engine.desiredMinimumHeight,
                        engine.surfaceHeight
                    ) else engine.surfaceHeight) / -2
                })
            }
        }
        // Redraws even when no offsets changed.
        componentManager.drawBitmap(wallpaper.loadWallpaper())
    }

    private suspend fun updateOffset(i: Float) {
        val m = LiveWallpaper.Companion
        wallpaper.setDimAmount(i)
        m.drawBitmap(wallpaper.loadWallpaper())
    }

    /**
     * Kinds 0 to 2 need a Number and any other kind needs a String or null; anything else throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (kind.toInt()) {
            0 -> updateBitmaps((value as Number).toInt())
            1 -> updateBitmaps((value as Number).toInt())
            2 -> updateOffset((value as Number).toFloat())
            else -> {
                val m = LiveWallpaper.Companion
                LiveWallpaper.previewBitmap = m.loadPreview(wallpaper, value as String?)
            }
        }
    }
}
