/*
 * Loads the album list once and branches on its size. In the dialogs, the activity finishes only
 * after the user acts: a button, a cancel or a picked album, where finishing waits for
 * handleShareIntent to return. With exactly one album, the share is handled and the activity
 * finishes at once.
 */
package unnamed

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.ShareWithActivity

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The share flow: the albums are the targets. None shows the "open the app" dialog, one takes the
 * shared images at once, several show a picker first.
 */
suspend fun showShareDialog(activity: ShareWithActivity) {
    try {
        // first() takes the list as it is at call time and then stops collecting.
        val targets: List<Album> = activity.viewModel.repository.targets().first()
        when {
            targets.isEmpty() -> {
                AlertDialog.Builder(activity)
                    .setMessage(R.string.share_no_targets)
                    .setPositiveButton(R.string.wallpaper_open_app, DialogInterface.OnClickListener { _, _ ->
                        activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                            .let { if (it != null) activity.startActivity(it) }
                        activity.finish()
                    })
                    .setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { _, _ -> activity.finish() })
                    .setOnCancelListener(DialogInterface.OnCancelListener { activity.finish() })
                    .create()
                    .show()
            }

            // Reached only with two or more albums, as the empty case is matched first.
            targets.size != 1 -> {
                // Labels follow the list order, so the clicked index i picks the matching album.
                AlertDialog.Builder(activity)
                    .setTitle(R.string.share_picker)
                    .setItems(targets.map { it.name }.toTypedArray(), DialogInterface.OnClickListener { _, i ->
                        targets[i].let {
                            // The click runs outside this coroutine, so the try here does not
                            // catch failures from this launch.
                            activity.lifecycleScope.launch {
                                activity.handleShareIntent(
                                    activity.intent, it.id, it.name
                                )
                                activity.finish()
                            }
                        }
                    })
                    // Cancelling the picker ends the share as the empty case's dialog does.
                    .setOnCancelListener(DialogInterface.OnCancelListener { activity.finish() })
                    .create()
                    .show()
            }

            else -> {
                val target = targets[0]
                activity.handleShareIntent(activity.intent, target.id, target.name)
                activity.finish()
            }
        }
    } catch (e: Exception) {
        // Failures land here, including a flow that closes without emitting, for which first()
        // throws NoSuchElementException.
        Toast.makeText(activity, R.string.no_gallery_app, Toast.LENGTH_LONG).show()
        activity.finish()
    }
}
