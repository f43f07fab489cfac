package unnamed

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.await
import androidx.work.workDataOf
import de.prinomex.wallpaperChanger.settings.FolderScanWorker
import de.prinomex.wallpaperChanger.settings.Settings
import de.prinomex.wallpaperChanger.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Starts a folder scan of [album] (null = all albums) behind a progress dialog and reports its
 * outcome (ScanActivity.rescan).
 */
fun ScanActivity.startRescan(album: Int?) {
    val dialog = AlertDialog.Builder(this)
        .setTitle(R.string.scanning_folders)
        .setMessage(R.string.please_wait)
        .setCancelable(false)
        .show()
    lifecycleScope.launch { scanFolders(album, dialog) }
}

/**
 * The "rescan now" flow: enqueues the folder scan and
 * reports its outcome to the user. [dialog] is the progress dialog shown while the scan runs.
 */
suspend fun ScanActivity.scanFolders(album: Int?, dialog: AlertDialog) {
    val context: Context = this
    val workManager = WorkManager.getInstance(context)
    // Every scan is enqueued under the unique name "folderScan". A scan with a null album keeps one
    // that is already queued, while a scan of one album appends to or replaces it.
    // A null album is sent as Int.MIN_VALUE, so the input always carries an Int under "album".
    val request = OneTimeWorkRequestBuilder<FolderScanWorker>()
        .setInputData(workDataOf("album" to (album ?: Int.MIN_VALUE)))
        .build()
    val operation = workManager.enqueueUniqueWork("folderScan",
        if (album == null) ExistingWorkPolicy.KEEP else ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    // Waits until the enqueue operation has completed, so the status query below runs after it.
    operation.await()
    val statuses = workManager.getWorkInfosForUniqueWorkFlow("folderScan")
    // The chain also lists earlier finished scans, in no fixed order: this request's own entry is
    // reported, or under KEEP, when the request was dropped, the scan that was kept instead.
    val id = statuses.first().let { list ->
        if (list.any { it.id == request.id }) request.id else list.firstOrNull { !it.state.isFinished }?.id
    }
    // Waits until every status of the unique work is finished.
    val infos = statuses.first { list -> list.all { it.state.isFinished } }
    val info = infos.firstOrNull { it.id == id }
    // The progress dialog is dismissed before any result is shown. A failure to dismiss is
    // swallowed.
    try {
        dialog.dismiss()
    } catch (e: Exception) {
        // a failed dismiss does not stop the result from being shown
    }
    // With no status at all, nothing is shown.
    if (info == null) {
        return
    }
    val output = info.outputData
    if (info.state == WorkInfo.State.FAILED) {
        // A missing "error" value gives an empty message rather than null.
        val message = output.getString("error") ?: ""
        val text = context.getString(R.string.rescan_failed, message)
        AlertDialog.Builder(context).setTitle(R.string.rescan_folders)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok) { d, _ -> d.dismiss() }
            .show()
    } else if (output.getBoolean("noFolders", false)) {
        val builder = AlertDialog.Builder(context).setTitle(R.string.rescan_folders)
            .setMessage(context.getString(R.string.no_folders_chosen))
        // The extra button is offered only when the context is a Settings screen.
        val settings = context as? Settings
        if (settings == null) {
            builder.setPositiveButton(android.R.string.ok) { d, _ -> d.dismiss() }
        } else {
            // Opens the albums page, where an album's folders are chosen.
            builder.setPositiveButton(R.string.add_folder) { _, _ ->
                settings.startActivity(
                    Intent(settings, Settings::class.java).putExtra("page", 0).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }
            builder.setNegativeButton(android.R.string.cancel) { d, _ -> d.dismiss() }
        }
        builder.show()
    } else {
        // Missing "added" or "deleted" values show as 0.
        Toast.makeText(
            context,
            context.getString(R.string.rescan_result, output.getInt("added", 0), output.getInt("deleted", 0)),
            Toast.LENGTH_LONG
        ).show()
    }
}
