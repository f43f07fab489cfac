package unnamed

import kotlinx.coroutines.flow.Flow

/** DAO of the album table. */
interface AlbumDao {
    fun getAll(): Flow<List<Album>>

    /** Albums in name order with their image counts. */
    fun getAllWithCount(): Flow<List<AlbumWithCount>>

    suspend fun get(id: Int): Album?

    /** Deletes the album row only. */
    suspend fun delete(id: Int)

    /** Adds an enabled album and returns its id. */
    suspend fun createAlbum(name: String): Int

    suspend fun renameAlbum(id: Int, name: String)

    /** Deletes the album with its images and folders. */
    suspend fun deleteAlbum(id: Int)

    suspend fun setEnabled(id: Int, enabled: Boolean)

    /** Enables this album and disables all others. */
    suspend fun setOnlyEnabled(id: Int)

    suspend fun setLastPos(id: Int, lastPos: Int?)
}
