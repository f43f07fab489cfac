package unnamed

import kotlinx.coroutines.flow.Flow

/** DAO of the folders table. */
interface FolderDao {
    fun folderListForAlbum(album: Int): Flow<List<String>>

    fun allFolders(): Flow<List<Folder>>

    /** Adds the folder; an existing one is kept. */
    suspend fun insert(folder: Folder)

    suspend fun delete(path: String, album: Int)

    suspend fun exists(path: String, album: Int): Boolean
}
