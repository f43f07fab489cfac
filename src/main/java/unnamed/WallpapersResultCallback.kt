/*
 * Routes results from the album screen's launchers, chosen by the kind byte, to
 * WallpapersViewModel and the Wallpapers screen. The two permission kinds run the screen's waiting
 * action, at most once per stored action. A single picked image is copied and passed to startCrop,
 * and the crop's result returns here as kind 1. Storage work runs in the screen's lifecycleScope.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.settings.Wallpapers
import de.prinomex.wallpaperChanger.ui.crop.CropActivity
import kotlinx.coroutines.launch
import java.io.File

/**
 * Wallpapers' results: 0 the storage permission, 1 the crop, 2 several picked images, 3 one picked
 * image (to be cropped), 4 the return from the app's system settings.
 */
class WallpapersResultCallback<O>(private val wallpapers: Wallpapers, private val kind: Byte) : ActivityResultCallback<O> {
    override fun onActivityResult(result: O) {
        // The view model is fetched again on each result and cast from the screen's viewModel
        // holder.
        val model = wallpapers.viewModel.value as WallpapersViewModel
        when (kind.toInt()) {
            0 -> {
                // Only full access runs the waiting action; a selection of images is not a folder.
                if ((result as Map<*, *>)[Permissions.storagePermission()] == true) runPendingAction()
            }
            1 -> {
                val activityResult = result as ActivityResult
                val path = activityResult.data?.getStringExtra("imgPath")
                // A cancelled crop, or one without an imgPath extra, adds nothing.
                if (activityResult.resultCode == Activity.RESULT_OK && path != null) {
                    wallpapers.lifecycleScope.launch { model.addImage(path, wallpapers.albumId) }
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val uris = result as List<Uri>
                if (uris.isNotEmpty()) {
                    wallpapers.lifecycleScope.launch {
                        val added = model.addImages(uris, wallpapers.albumId)
                        // addImages returns the number it added, so a single toast covers all
                        // failures; for example, 3 picked and 2 added shows one toast.
                        if (added < uris.size) Toast.makeText(wallpapers, R.string.image_add_failed, Toast.LENGTH_LONG).show()
                    }
                }
            }
            3 -> {
                // A cancelled single pick yields null and stops here.
                val uri = result as Uri? ?: return
                wallpapers.lifecycleScope.launch {
                    val file = model.copyForCrop(uri)
                    if (file == null) {
                        Toast.makeText(wallpapers, R.string.image_add_failed, Toast.LENGTH_LONG).show()
                    } else {
                        wallpapers.startCrop(file)
                    }
                }
            }
            else -> {
                // The settings screen hands back no grant map, so the permission is checked
                // directly here.
                if (ContextCompat.checkSelfPermission(wallpapers, Permissions.storagePermission()) == PackageManager.PERMISSION_GRANTED) runPendingAction()
            }
        }
    }

    private fun runPendingAction() {
        val action = wallpapers.pendingAction
        // Clearing the action before it runs means a second result cannot run it again.
        wallpapers.pendingAction = null
        action?.invoke()
    }
}

/**
 * Crops the copied image at the wallpaper's aspect ratio; the crop's
 * result comes back to WallpapersResultCallback kind 1.
 */
suspend fun Wallpapers.startCrop(file: File) {
    val size = TargetSize.load(this, settingsRepository)
    // The width is converted to float before dividing, so 1080 by 1920 gives 0.5625; integer
    // division would give 0.
    cropLauncher.launch(
        Intent(this, CropActivity::class.java).putExtra("imgPath", file.path)
            .putExtra("aspect", size.width.toFloat() / size.height), null
    )
}
