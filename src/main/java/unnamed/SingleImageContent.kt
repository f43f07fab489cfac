/*
 * Draws the single-image viewer from state held on the activity: the decoded bitmap, its info
 * text, a loading flag and an error message. Buttons and the error dialog call SingleImageActions
 * with a number that picks the action. The loading flag both shows a spinner over the image and
 * disables the set-as-wallpaper button.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.settings.SingleImage

/** setContent body of [SingleImage]. */
class SingleImageContent(
    private val activity: SingleImage,
    @Suppress("UNUSED_PARAMETER") tag: Byte,
) : Function2<Composer, Int, Unit> {
    /**
     * The composable lambda is created once per instance, and invoke hands the composer and change
     * flags straight to it.
     */
    private val body: @Composable () -> Unit = { SingleImageScreen(activity) }

    /**
     * At run time a parameterless composable lambda takes the composer and change flags as its two
     * arguments, so the cast to Function2 matches it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = (body as Function2<Composer, Int, Unit>).invoke(composer, changed)
}

/**
 * The image on black with its info text, the actions open with (SingleImageActions 0), share (1)
 * and set as wallpaper (2, a spinner while it runs), and the error dialog (dismissed by 3).
 */
@Composable
fun SingleImageScreen(activity: SingleImage) {
    // Null until an image is decoded, and set back to null when decoding yields no bitmap; then
    // only the black area, and the spinner while loading, shows.
    val bitmap = activity.imageState.value as ImageBitmap?
    val error = activity.errorState.value as String?
    MaterialTheme(colorScheme = darkColorScheme()) {
        Column(Modifier.fillMaxSize().background(Color.Black).safeDrawingPadding()) {
            // weight(1f) gives the image all the height left after the info text and the button
            // row.
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                if (bitmap != null) {
                    Image(bitmap, contentDescription = activity.imagePath, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
                }
                // Comparing with true lets a null loading value count as not loading.
                if (activity.loadingState.value == true) {
                    CircularProgressIndicator()
                }
            }
            Text(activity.infoState.value as String, Modifier.padding(8.dp), color = Color.White)
            Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                TextButton(onClick = { SingleImageActions(activity, 0.toByte()).invoke() }) { Text(stringResource(R.string.open_with)) }
                TextButton(onClick = { SingleImageActions(activity, 1.toByte()).invoke() }) { Text(stringResource(R.string.share_image)) }
                // Disabled while loading, so a second set-as-wallpaper cannot start while the
                // first runs.
                Button(onClick = { SingleImageActions(activity, 2.toByte()).invoke() }, enabled = activity.loadingState.value != true) {
                    Text(stringResource(R.string.set_as_wallpaper))
                }
            }
        }
        // Tapping outside the dialog and pressing OK both send action 3, so both close it the same
        // way.
        if (error != null) {
            AlertDialog(
                onDismissRequest = { SingleImageActions(activity, 3.toByte()).invoke() },
                confirmButton = {
                    TextButton(onClick = { SingleImageActions(activity, 3.toByte()).invoke() }) { Text(stringResource(android.R.string.ok)) }
                },
                text = { Text(error) },
            )
        }
    }
}
