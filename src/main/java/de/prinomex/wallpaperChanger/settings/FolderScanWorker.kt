/*
 * Runs a folder scan on the IO dispatcher by delegating to folderScanCoroutine. Two helpers
 * maintain the wallpaper table. removeInvalidWallpapers deletes rows whose files are gone or no
 * longer decode, and refreshes lastModified for changed but valid files. scanDirectory inserts new
 * image files from a single folder. Both cast wallpaperDao to WallpaperDaoImpl and run SQL in a
 * write transaction on its database, so any other DAO implementation fails with a
 * ClassCastException.
 */
package de.prinomex.wallpaperChanger.settings

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Environment
import androidx.hilt.work.HiltWorker
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FolderDao
import unnamed.SupportedExtensions
import unnamed.WallpaperDao
import unnamed.WallpaperDaoImpl
import unnamed.WallpaperEntry
import unnamed.WallpaperFile
import unnamed.folderScanCoroutine
import java.io.File

@HiltWorker
class FolderScanWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted parameters: WorkerParameters,
    val folderDao: FolderDao,
    val wallpaperDao: WallpaperDao,
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) { folderScanCoroutine() }
    }

    /**
     * Returns how many paths were deleted. When storage is not mounted it returns 0 and changes
     * nothing, because otherwise every file would fail isFile and have its row deleted.
     */
    suspend fun removeInvalidWallpapers(files: List<WallpaperFile>): Int {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return 0
        }
        val opt = BitmapFactory.Options()
        // Only the image header is read; outHeight is filled without decoding pixels.
        opt.inJustDecodeBounds = true
        val list: MutableList<String> = ArrayList()
        for (wp in files) {
            val f = File(wp.path)
            if (!f.isFile) {
                list += wp.path
                continue
            }
            val lastmod = f.lastModified()
            // A matching nonzero timestamp skips the decode. A timestamp of 0 means the file could
            // not be queried, so it is always re-checked.
            if (lastmod != 0L && lastmod == wp.lastModified) {
                continue
            }
            // check if file is a picture and update date if changed
            opt.outHeight = 0
            // outHeight is reset to 0 before each decode because opt is reused. Otherwise a failed
            // decode would keep the previous file's height.
            BitmapFactory.decodeFile(wp.path, opt)
            if (opt.outHeight <= 0) {
                list += wp.path
            } else {
                val dao = wallpaperDao as WallpaperDaoImpl
                performSuspending(dao.db, false, true) { connection ->
                    connection.prepare("UPDATE wallpaper SET lastModified = ? WHERE path = ?").use { statement ->
                        statement.bindLong(1, lastmod)
                        statement.bindText(2, wp.path)
                        statement.step()
                    }
                }
            }
        }
        // Each batch stays below SQLite's default limit of 999 bound parameters. For example, 2000
        // paths become batches of 900, 900 and 200.
        val batches = list.chunked(900)
        for (batch in batches) {
            val dao = wallpaperDao as WallpaperDaoImpl
            val builder = StringBuilder()
            builder.append("DELETE FROM wallpaper WHERE path IN (")
            appendPlaceholders(builder, batch.size)
            val sql = builder.append(")").toString()
            performSuspending(dao.db, false, true) { connection ->
                connection.prepare(sql).use { statement ->
                    var index = 1
                    for (path in batch) {
                        statement.bindText(index, path)
                        index++
                    }
                    statement.step()
                }
            }
        }
        return list.size
    }

    /**
     * Scans only the direct children of folder, not subfolders. Returns the number of entries
     * inserted.
     */
    suspend fun scanDirectory(folder: File, currentAlbum: Int, done: MutableSet<String>): Int {
        if (!folder.isDirectory) {
            return 0
        }
        // listFiles returns null on an I/O error, which is treated as an empty folder.
        val files = folder.listFiles() ?: return 0
        // Sorting by name gives a fixed insertion order.
        files.sortBy { it.name }
        val list: MutableList<WallpaperEntry> = ArrayList()
        for (f in files) {
            // done.add runs last, so only paths that pass the file and extension checks are
            // recorded. A path already in done, from this folder or an earlier one, is skipped. A
            // recorded path that then fails to decode is not tried again while done is reused.
            if (f.isFile && SupportedExtensions.all.contains(f.extension.lowercase()) && done.add(f.path)
            ) {
                val opt = BitmapFactory.Options()
                opt.inJustDecodeBounds = true
                BitmapFactory.decodeFile(f.path, opt)
                if (opt.outHeight > 0) {
                    list += WallpaperEntry(currentAlbum, 1, f.lastModified(), f.path)
                }
            }
        }
        // All new entries go into the table in one transaction.
        if (list.isNotEmpty()) {
            val dao = wallpaperDao as WallpaperDaoImpl
            performSuspending(dao.db, false, true) { connection ->
                dao.insertAdapter.insert(connection, list)
            }
        }
        return list.size
    }
}
