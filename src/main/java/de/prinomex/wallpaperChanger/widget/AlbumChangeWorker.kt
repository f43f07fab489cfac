package de.prinomex.wallpaperChanger.widget

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.WallpaperService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import unnamed.Album
import unnamed.AlbumDao
import unnamed.WidgetRepository

/**
 * Changes the shown album (widget, shortcut, rules). Input `albumId`: that album, or
 * [Int.MIN_VALUE] for the album after the last one switched to; `showToast`: name the album in a
 * toast. Then the wallpaper changes.
 */
class AlbumChangeWorker(
    @JvmField val context: Context,
    params: WorkerParameters,
    private val albumDao: AlbumDao,
    private val widgetRepository: WidgetRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val albumId = inputData.getInt("albumId", Int.MIN_VALUE)
        val showToast = inputData.getBoolean("showToast", false)
        val album = try {
            switchAlbum(albumDao, widgetRepository, albumId)
        } catch (e: Exception) {
            null
        }
        if (album == null) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, context.getString(R.string.failed_modify_this_album, albumId.toString()), Toast.LENGTH_SHORT)
                    .show()
            }
            return Result.failure()
        }
        if (showToast) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, context.getString(R.string.changed_album, album.name), Toast.LENGTH_SHORT).show()
            }
        }
        try {
            context.startService(Intent(context, WallpaperService::class.java).putExtra("action", 1.toByte()))
        } catch (ignored: IllegalStateException) {
            // app is in background
        }
        return Result.success()
    }

    companion object {
        /**
         * Makes the album [albumId] (or, for [Int.MIN_VALUE], the one after `lastAlbum`) the only
         * enabled album and stores it as `lastAlbum`. Null when there is no such album; then
         * nothing changes.
         */
        suspend fun switchAlbum(albumDao: AlbumDao, widgetRepository: WidgetRepository, albumId: Int): Album? {
            // Sorting by name makes "next album" cycle in alphabetical order.
            val albums = albumDao.getAll().first().sortedBy { it.name }
            val album = if (albumId == Int.MIN_VALUE) {
                nextAlbum(albums, widgetRepository.lastAlbum.first())
            } else {
                albums.firstOrNull { it.id == albumId }
            } ?: return null
            albumDao.setOnlyEnabled(album.id)
            widgetRepository.setLastAlbum(album.id)
            return album
        }

        /**
         * The album after [lastAlbumId] in [albums] (name order). Wraps around to the first album
         * when lastAlbum was last, missing or unset (-1). Example: A(7), B(3), C(9) with lastAlbum
         * 3 gives C(9).
         */
        fun nextAlbum(albums: List<Album>, lastAlbumId: Int): Album? {
            val index = albums.indexOfFirst { it.id == lastAlbumId }
            return if (index >= 0 && index + 1 < albums.size) albums[index + 1] else albums.firstOrNull()
        }
    }
}
