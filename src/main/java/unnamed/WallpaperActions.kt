package unnamed

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import de.prinomex.wallpaperChanger.settings.FolderScanWorker

object WallpaperActions {
    /**
     * Scans the folders of [album] (FolderScanWorker, unique work "folderScan"): a scan of one album
     * appends to or replaces one that is already queued.
     */
    @JvmStatic
    fun applyAlbum(context: Context, album: Int) {
        val request = OneTimeWorkRequestBuilder<FolderScanWorker>()
            .setInputData(workDataOf("album" to album))
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork("folderScan", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
