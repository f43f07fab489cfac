package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Lists the folders that hold images known to the media store, for AddFolder.
 */
class MediaStoreReader(private val contentResolver: ContentResolver) {

    /**
     * Adds the folder of every image under [uri] to [map] (folder path to bucket name). Rows are
     * sorted by bucket name; a folder already in the map keeps its first name.
     */
    @Suppress("DEPRECATION")
    fun collectFolders(uri: Uri, map: LinkedHashMap<String, String>) {
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        contentResolver.query(uri, projection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)?.use { cursor ->
            while (cursor.moveToNext()) {
                val filePath = cursor.getString(0) ?: continue
                val slash = filePath.lastIndexOf('/')
                // A path without "/" names no folder and is skipped.
                if (slash <= 0) {
                    continue
                }
                val dir = filePath.substring(0, slash)
                if (!map.containsKey(dir)) {
                    map[dir] = cursor.getString(1) ?: dir.substring(dir.lastIndexOf('/') + 1)
                }
            }
        }
    }

    /**
     * The folder list: the media store's folders, ticked when they
     * are in [selected], then the selected folders the media store does not know.
     */
    suspend fun listFolders(selected: Set<String>): List<FolderItem> = withContext(Dispatchers.IO) {
        val map = LinkedHashMap<String, String>()
        // External images are collected before internal ones. The LinkedHashMap keeps that
        // insertion order in the returned list.
        collectFolders(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, map)
        collectFolders(MediaStore.Images.Media.INTERNAL_CONTENT_URI, map)
        val entries = map.map { (key, value) -> FolderItem(key, value, selected.contains(key)) }
        // Selected entries that no longer exist in the media store
        val missing = LinkedHashSet(selected) - map.keys
        val missingEntries = missing.map { path ->
            val index = path.lastIndexOf("/") + 1
            // The text after the slash becomes the name only when index is at least 2 and short
            // of the end. Otherwise, including a path ending in a slash, the whole path is used.
            val name = if (2 <= index && index < path.length) path.substring(index) else path
            FolderItem(path, name, true)
        }
        // Existing folders come first, then selected folders that were not found. Those are
        // always marked selected.
        entries + missingEntries
    }
}
