package unnamed

import android.graphics.Bitmap
import android.graphics.Point
import androidx.compose.ui.graphics.asImageBitmap
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.settings.SingleImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * SingleImage's image at screen size: decoded off the main thread, the
 * bitmap goes to imageState and the info text to infoState.
 */
class ScreenSizeCoroutine(
    private val activity: SingleImage,
    private val display: Point,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val (bitmap, description) = withContext(Dispatchers.IO) { decodeImageInfo(activity, display) }
        // A null bitmap clears the image instead of keeping the previous one.
        activity.imageState.value = bitmap?.asImageBitmap()
        activity.infoState.value = description
    }
}

/**
 * The image at size (500 x 500 when that fails) and "path\nN KB, w x h px\nLast modified date".
 */
fun decodeImageInfo(singleImage: SingleImage, size: Point): Pair<Bitmap?, String> {
    val imagePath = singleImage.imagePath
    var decoded: DecodedBitmap? = BitmapDecoder.decode(size.x, size.y, imagePath)
    // A result without a bitmap is treated like no result. Decoding is then retried at a fixed
    // 500 by 500.
    if (decoded?.bitmap == null) {
        decoded = null
    }
    if (decoded == null) {
        decoded = BitmapDecoder.decode(500, 500, imagePath)
    }
    val file = File(imagePath)
    val absolutePath = file.absolutePath
    // The size uses integer division, so 1,536,000 bytes shows as "1500 KB". The dimensions come
    // from the decode result, not from the file.
    val details = "${file.length() / 1024L} KB, ${decoded.width} x ${decoded.height} px"
    val lastModifiedLabel = singleImage.getString(R.string.last_modified)
    val date = DateFormat.getDateTimeInstance().format(Date(file.lastModified()))
    // Isolate path and size with Unicode direction marks
    val description = "\u2066$absolutePath\u2069\n\u2066$details\u2069\n$lastModifiedLabel $date"
    return Pair(decoded.bitmap, description)
}
