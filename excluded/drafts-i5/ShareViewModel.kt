// DRAFT (helper H5, not compiled yet: needs the foundation's AlbumDao/WallpaperDao/WallpaperEntry).
// Move to src/main/java/unnamed/ once main has "foundation compiles"; register in
// SingletonComponentImpl VIEW MODELS: map.put(ShareViewModel.class, () -> new ShareViewModel(new ShareRepository(context, albumDao(), wallpaperDao())));
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import java.io.File

/** Albums as share targets, and the shared images copied into the app and added to an album. */
class ShareRepository(
    private val context: Context,
    private val albumDao: AlbumDao,
    private val wallpaperDao: WallpaperDao,
) {
    fun targets(): Flow<List<Album>> = albumDao.getAll()

    /** Copies the image at uri into the app's pictures directory and adds it to album; false if it cannot be read. */
    suspend fun save(uri: Uri, album: Int): Boolean {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        val file = File(ImageFiles.absolutePathOf(dir))
        val copied = runCatching {
            context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        }.isSuccess
        // only decodable images are added
        if (!copied || BitmapDecoder.decode(1, 1, file.path).bitmap == null) {
            file.delete()
            return false
        }
        wallpaperDao.insertAll(listOf(WallpaperEntry(0, album, file.lastModified(), file.path, false)))
        return true
    }
}

class ShareViewModel(val repository: ShareRepository) : ViewModel() {
    suspend fun saveWallpaper(uri: Uri, sourceId: Int): Boolean = repository.save(uri, sourceId)

    /** The number of images saved. */
    suspend fun saveWallpaperUris(uris: List<Uri>, sourceId: Int): Int = uris.count { repository.save(it, sourceId) }
}
