package unnamed

import android.graphics.Point
import androidx.compose.ui.graphics.asImageBitmap
import de.prinomex.wallpaperChanger.ui.crop.CropActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the image to crop at screen size and hands it to the activity: the bitmap to imageState,
 * the file's pixel width to sourceWidth.
 */
class CropCoroutineBlock(
    private val imgPath: String,
    private val activity: CropActivity,
    private val screenSize: Point,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.loading.value = true
        val decoded = withContext(Dispatchers.IO) { BitmapDecoder.decode(screenSize.x, screenSize.y, imgPath) }
        activity.loading.value = false
        val bitmap = decoded.bitmap
        if (bitmap == null) {
            // nothing to crop
            activity.finish()
            return
        }
        activity.sourceWidth.intValue = decoded.width
        activity.imageState.value = bitmap.asImageBitmap()
    }
}
