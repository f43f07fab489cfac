package unnamed

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

/** Albums as share targets, and the shared images copied into the app and added to an album. */
class ShareRepository(
    private val context: Context,
    private val albumDao: AlbumDao,
    private val wallpaperDao: WallpaperDao,
) {
    fun targets(): Flow<List<Album>> = albumDao.getAll()

    /** Copies the image at uri into the app's pictures and adds it to album; false if it is no image. */
    suspend fun save(uri: Uri, album: Int): Boolean {
        val file = ImageFiles.importImage(context, uri, ImageFiles.picturesDir(context)) ?: return false
        wallpaperDao.insertAll(listOf(WallpaperEntry(0, album, file.lastModified(), file.path, false)))
        return true
    }
}

class ShareViewModel(val repository: ShareRepository) : ViewModel() {
    suspend fun saveWallpaper(uri: Uri, albumId: Int): Boolean = repository.save(uri, albumId)

    /** The number of images saved. */
    suspend fun saveWallpaperUris(uris: List<Uri>, albumId: Int): Int = uris.count { repository.save(it, albumId) }
}
