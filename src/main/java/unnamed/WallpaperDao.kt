package unnamed

import kotlinx.coroutines.flow.Flow

/** DAO of the wallpaper table. */
interface WallpaperDao {
    /** Paths not yet shown of the enabled albums, in id order. */
    fun getPaths(): Flow<List<String>>

    fun getAll(): Flow<List<WallpaperEntry>>

    suspend fun getForAlbum(album: Int): List<WallpaperEntry>

    /** The album's images in id order, as they change (the album screen's grid). */
    fun getForAlbumFlow(album: Int): Flow<List<WallpaperEntry>>

    suspend fun pathsForAlbum(album: Int): List<String>

    /** Paths of an album with their earliest lastModified; reads, does not remove. */
    suspend fun filesForAlbum(album: Int): List<WallpaperFile>

    /** Paths of all albums with their earliest lastModified; reads, does not remove. */
    suspend fun allFiles(): List<WallpaperFile>

    suspend fun deleteAlbum(album: Int)

    suspend fun exists(path: String, album: Int): Boolean

    suspend fun delete(path: String, album: Int): Int

    suspend fun delete(path: String)

    /** Marks the images of the enabled albums as not shown. */
    suspend fun resetAlbums()

    suspend fun markShown(path: String)

    suspend fun updateLastModified(path: String, lastModified: Long)

    /** Deletes these paths, 900 per statement. */
    suspend fun deletePaths(paths: List<String>)

    suspend fun insertAll(list: List<WallpaperEntry>)
}
