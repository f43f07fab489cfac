/*
 * Builds the crop screen from three parts. CropContent adapts the composable CropScreen to the
 * Function2<Composer, Int, Unit> shape of a setContent body. CropScreen reads the activity's
 * imageState, sourceWidth and cropping states. onCrop runs the save. The cropping state is shared:
 * onCrop sets it before saving and clears it afterwards, and CropScreen shows the progress
 * indicator while it is true. The save's result picks the outcome: a String means success, and
 * anything else means failure.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.ui.crop.CropActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** setContent body of [CropActivity]. */
class CropContent(
    private val activity: CropActivity,
    private val aspect: Float,
    private val imgPath: String,
    @Suppress("UNUSED_PARAMETER") tag: Byte,
) : Function2<Composer, Int, Unit> {
    private val body: @Composable () -> Unit = { CropScreen(activity, aspect, imgPath) }

    /**
     * The composable lambda is invoked with the Composer and changed flags handed to this object,
     * so the body runs in the caller's composition.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (body as Function2<Composer, Int, Unit>).invoke(composer, changed)
}

/**
 * A loading indicator while the image is null (or a save runs); then the crop panel, whose confirm
 * saves the crop and returns it as "imgPath" with RESULT_OK.
 */
@Composable
fun CropScreen(activity: CropActivity, aspect: Float, imgPath: String) {
    val scope = rememberCoroutineScope()
    val image = activity.imageState.value as ImageBitmap?
    Box(Modifier.fillMaxSize().background(Color.Black).safeDrawingPadding()) {
        // The indicator and the panel can both be composed at once, while a save runs for an image
        // that is already loaded.
        if (image == null || activity.cropping.value == true) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
        if (image != null) {
            BoxWithConstraints(Modifier.fillMaxSize()) {
                // The panel's confirm passes the crop, the fitted rect and the source pixels per
                // unit straight to onCrop, along with this screen's remembered scope.
                ImageFitPanel(aspect, activity.sourceWidth.intValue, image) { selection, fitted, sourcePxPerUnit ->
                    onCrop(activity, scope, imgPath, selection, fitted, sourcePxPerUnit)
                }
            }
        }
    }
}

/** Saves the selection off the main thread; the path goes back to the caller, a failure is shown. */
fun onCrop(activity: CropActivity, scope: CoroutineScope, imgPath: String, selection: Rect, fitted: Rect, sourcePxPerUnit: Float) {
    // A second confirm is dropped while a save is running, because cropping stays true until the
    // save returns.
    if (activity.cropping.value == true) return
    activity.cropping.value = true
    scope.launch {
        @Suppress("UNCHECKED_CAST")
        val save = SaveCroppedImage(activity, imgPath, selection, fitted, sourcePxPerUnit, null) as suspend CoroutineScope.() -> Any?
        val result = withContext(Dispatchers.IO, save)
        // cropping is cleared before the result is checked, so the indicator stops in both the
        // success branch and the toast branch.
        activity.cropping.value = false
        if (result is String) {
            activity.setResult(Activity.RESULT_OK, Intent().putExtra("imgPath", result))
            activity.finish()
        } else {
            // A Throwable result supplies its message. Any other non-String result, or a null
            // message, fills the text with an empty string.
            Toast.makeText(activity, activity.getString(R.string.crop_failed, (result as? Throwable)?.message ?: ""), Toast.LENGTH_LONG).show()
        }
    }
}
