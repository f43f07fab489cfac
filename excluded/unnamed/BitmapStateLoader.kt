package unnamed

import android.graphics.Bitmap

public class BitmapStateLoader(
    private val bitmap: Bitmap,
    private val source: String?,
    private val width: Int,
    private val height: Int,
) {
    public suspend fun invoke(target: BitmapStateScope) {
        // The given bitmap stays shown if a cached result exists or source is null.
        target.value = bitmap
        if (target.cachedResult.value != null) {
            return
        }

        val requestedUrl = source ?: return
        val bitmapLoader = ThumbnailLoader

        // The placeholder is replaced only after this load returns.
        val decodedBitmap = bitmapLoader.load(requestedUrl, width, height)
        target.value = decodedBitmap
    }
}
