package unnamed

import android.graphics.Bitmap
import androidx.compose.runtime.ProduceStateScope

public class BitmapStateLoader(
    private val bitmap: Bitmap,
    private val source: String?,
    private val width: Int,
    private val height: Int,
) {
    public suspend fun invoke(target: ProduceStateScope<Bitmap>) {
        // The given bitmap stays shown if source is null or the file cannot be decoded.
        target.value = bitmap

        val path = source ?: return

        // The placeholder is replaced only after this load returns.
        val decodedBitmap = ThumbnailLoader.load(path, width, height) ?: return
        target.value = decodedBitmap
    }
}
