package unnamed

import androidx.work.ListenableWorker
import androidx.work.workDataOf
import de.prinomex.wallpaperChanger.settings.FolderScanWorker
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

suspend fun FolderScanWorker.folderScanCoroutine(): ListenableWorker.Result = coroutineScope {
    // Int.MIN_VALUE means no album was passed; then every folder is scanned under its own album.
    val albumId = inputData.getInt("album", Int.MIN_VALUE)
    try {
        // Pairs of folder path and the album the folder's wallpapers are stored under
        val folders = if (albumId > Int.MIN_VALUE) {
            folderDao.folderListForAlbum(albumId).first().map { it to albumId }
        } else {
            folderDao.allFolders().first().map { it.path to it.album }
        }
        if (folders.isEmpty()) {
            return@coroutineScope ListenableWorker.Result.success(workDataOf("noFolders" to true))
        }
        val deleted = removeInvalidWallpapers(
            if (albumId > Int.MIN_VALUE)
                wallpaperDao.filesForAlbum(albumId)
            else
                wallpaperDao.allFiles()
        )
        // One path set per album, so folders sharing an album query the DAO once and share the set.
        val existingByAlbum = HashMap<Int, MutableSet<String>>()
        var added = 0
        folders.forEach {
            added += scanDirectory(File(it.first), it.second,
                    existingByAlbum.getOrPut(it.second) { wallpaperDao.pathsForAlbum(it.second).toHashSet() })
        }
        ListenableWorker.Result.success(workDataOf("added" to added, "deleted" to deleted))
    } catch (e: Exception) {
        // Any exception fails the work, reporting only the exception class name.
        ListenableWorker.Result.failure(workDataOf("error" to e.javaClass.name))
    }
}
