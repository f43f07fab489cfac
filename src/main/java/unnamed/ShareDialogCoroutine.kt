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
suspend fun ShareDialogCoroutine(`this`: ShareWithActivity) {
    try {
        // Takes only the first emitted list; a failure here falls through to the toast below.
        val targets: List<Album> = `this`.viewModel.repository.targets().first()
        when {
            targets.isEmpty() -> {
                AlertDialog.Builder(`this`)
                    .setMessage(R.string.share_no_targets)
                    .setPositiveButton(R.string.wallpaper_open_app, DialogInterface.OnClickListener { _, _ ->
                        `this`.packageManager.getLaunchIntentForPackage(`this`.packageName)
                            .let { if (it != null) `this`.startActivity(it) }
                        // Finishes even when the package has no launch intent.
                        `this`.finish()
                    })
                    .setNegativeButton(android.R.string.cancel, DialogInterface.OnClickListener { _, _ -> `this`.finish() })
                    .setOnCancelListener(DialogInterface.OnCancelListener { `this`.finish() })
                    .create()
                    .show()
            }

            targets.size != 1 -> {
                AlertDialog.Builder(`this`)
                    .setTitle(R.string.share_picker)
                    .setItems(targets.map { it.name }.toTypedArray(), DialogInterface.OnClickListener { _, i ->
                        targets[i].let {
                            // The click listener cannot suspend, so handling runs in the
                            // activity's lifecycle scope and finishing waits for it.
                            `this`.lifecycleScope.launch {
                                `this`.handleShareIntent(
                                    `this`.intent, it.id, it.name
                                )
                                `this`.finish()
                            }
                        }
                    })
                    // Cancelling the picker ends the share as the empty case's dialog does.
                    .setOnCancelListener(DialogInterface.OnCancelListener { `this`.finish() })
                    .create()
                    .show()
            }

            else -> {
                val target = targets[0]
                `this`.handleShareIntent(`this`.intent, target.id, target.name)
                `this`.finish()
            }
        }
    } catch (e: Exception) {
        // Any exception, including one from handling a single target, ends the activity after the
        // toast.
        Toast.makeText(`this`, R.string.no_gallery_app, Toast.LENGTH_LONG).show()
        `this`.finish()
    }
}
