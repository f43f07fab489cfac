/*
 * Runs one of two activity coroutine bodies, picked by caseId, after casting captured to the
 * matching activity. Case 9 reads the last wallpaper path and opens it in a viewer through the
 * app's FileProvider, shows a toast if that fails or no path is stored, and then finishes the
 * activity. Any other caseId fills Shortcut's album spinner with album names in name order and
 * gives the create button a listener that holds the same sorted list.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.core.content.FileProvider
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.widget.OpenCurrentImage
import de.prinomex.wallpaperChanger.widget.Shortcut
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import java.io.File

/**
 * The activities' coroutine bodies; [caseId] selects the body and [captured] holds the activity
 * it works on: 9 OpenCurrentImage, 12 Shortcut's creation screen.
 */
class ActivityCoroutineBlock(
    @JvmField val captured: Any?,
    @JvmField val caseId: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any caseId other than 9 takes the Shortcut branch, so captured must then be a Shortcut
        // or the cast throws.
        when (caseId.toInt()) {
            9 -> {
                val activity = captured as OpenCurrentImage
                val imagePath = activity.settingsRepository.lastWallpaper.first()
                // A null path and an empty path both count as no wallpaper set.
                if (imagePath != null && imagePath.length != 0) {
                    try {
                        activity.startActivity(
                            Intent("android.intent.action.VIEW")
                                .setDataAndType(
                                    FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(imagePath)),
                                    "image/*"
                                ).addFlags(268468291)
                        )
                    } catch (e: Exception) {
                        Toast.makeText(activity, R.string.error_activity_found, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(activity, R.string.no_image_set, Toast.LENGTH_SHORT).show()
                }
                activity.finish()
            }
            else -> {
                val shortcut = captured as Shortcut
                val albums = shortcut.albumDao.getAll().first()
                // The adapter and the click listener share this one sorted order, so spinner
                // position i matches list[i].
                val list = albums.sortedBy { it.name }
                val spinner = shortcut.findViewById<Spinner>(R.id.album)!!
                val names = ArrayList<Any?>(list.size)
                for (album in list) {
                    names.add(album.name)
                }
                spinner.adapter = ArrayAdapter(shortcut, android.R.layout.simple_spinner_dropdown_item, names)
                shortcut.findViewById<View>(R.id.create)!!.setOnClickListener(ShortcutClickListener(shortcut, list))
            }
        }
    }
}
