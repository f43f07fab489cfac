package unnamed

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** The album screen's state: the album's images, and adding and removing them. */
@OptIn(ExperimentalCoroutinesApi::class)
class WallpapersViewModel(
    private val context: Context,
    private val wallpaperDao: WallpaperDao,
    private val folderDao: FolderDao,
) : ViewModel() {
    /** The album shown; Wallpapers publishes it in onCreate. */
    @JvmField
    val albumIdState = MutableStateFlow(0)

    val images: StateFlow<List<WallpaperEntry>> = albumIdState
        .flatMapLatest { wallpaperDao.getForAlbumFlow(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** Copies the picked images into the app and adds those that are images; the number added. */
    suspend fun addImages(uris: List<Uri>, album: Int): Int = withContext(Dispatchers.IO) {
        val dir = ImageFiles.picturesDir(context)
        val entries = uris.mapNotNull { uri ->
            ImageFiles.importImage(context, uri, dir)?.let { WallpaperEntry(0, album, it.lastModified(), it.path, false) }
        }
        if (entries.isNotEmpty()) wallpaperDao.insertAll(entries)
        entries.size
    }

    /** Adds a file the app wrote (the crop's result) unless the album holds it already. */
    suspend fun addImage(path: String, album: Int): Boolean {
        if (wallpaperDao.exists(path, album)) return false
        wallpaperDao.insertAll(listOf(WallpaperEntry(0, album, File(path).lastModified(), path, false)))
        return true
    }

    /** A copy of the picked image for the crop (the crop deletes it); null when it is no image. */
    suspend fun copyForCrop(uri: Uri): File? = withContext(Dispatchers.IO) {
        ImageFiles.importImage(context, uri, context.cacheDir)
    }

    /** Removes the selected images from the album. */
    fun remove(paths: Set<String>, album: Int) = viewModelScope.launch {
        for (path in paths) wallpaperDao.delete(path, album)
    }

    /**
     * The chooser's media folders become the album's folders.
     */
    fun updateFolders(selection: Set<String>, album: Int) = viewModelScope.launch {
        val current = folderDao.folderListForAlbum(album).first()
        for (path in current) if (path !in selection) folderDao.delete(path, album)
        for (path in selection) if (path !in current) folderDao.insert(Folder(path, album))
    }

    /** The album's folders (the chooser's ticks). */
    suspend fun folders(album: Int): Set<String> = folderDao.folderListForAlbum(album).first().toSet()
}
