package unnamed

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ThumbnailLoader {
    /** The image at path decoded to fit width × height, or null when it cannot be read. */
    suspend fun load(path: String, width: Int, height: Int): Bitmap? = withContext(Dispatchers.IO) {
        AppUtils.decodeScaledBitmap(path, TargetSize(width, height, 1))
    }
}
