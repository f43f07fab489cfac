/*
 * Stores and reads wallpaper rows through Room. Each method prepares a statement on a connection,
 * binds its arguments and steps through the results, then closes the statement in a finally block
 * so it is released even when a step throws. Flow reads use createFlow with the tables they read,
 * so they run again after any change to those tables. Suspend reads run read-only outside a
 * transaction, and writes run in a write transaction. The helpers readEntries, readFiles and
 * execute bind their one argument only when it is non-null, so one helper serves queries with and
 * without a placeholder.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

class WallpaperDaoImpl(@JvmField val db: RoomDatabase) : WallpaperDao {
    @JvmField
    val insertAdapter: EntityInsertAdapter<WallpaperEntry> = object : EntityInsertAdapter<WallpaperEntry>() {
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `wallpaper` (`id`,`album`,`path`,`isShown`,`lastModified`) VALUES (nullif(?, 0),?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: WallpaperEntry) {
            // Bind positions follow the column list: id, album, path, isShown (as 1 or 0),
            // lastModified.
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.albumId.toLong())
            statement.bindText(3, entity.path)
            statement.bindLong(4, if (entity.isShown) 1L else 0L)
            statement.bindLong(5, entity.lastModified)
        }
    }

    override fun getPaths(): Flow<List<String>> {
        // Returns only rows not yet shown in enabled albums, in id order. A path that sits in two
        // enabled albums comes back twice, since nothing removes duplicates.
        val sql = "SELECT wallpaper.path FROM wallpaper JOIN album ON album.id = wallpaper.album WHERE album.isEnabled = 1 AND wallpaper.isShown = 0 ORDER BY wallpaper.id"
        // album is watched too, so enabling or disabling an album runs the query again.
        return createFlow(db, false, arrayOf("wallpaper", "album")) { connection ->
            val statement = connection.prepare(sql)
            try {
                val list = ArrayList<String>()
                while (statement.step()) {
                    list.add(statement.getText(0))
                }
                list
            } finally {
                statement.close()
            }
        }
    }

    override fun getAll(): Flow<List<WallpaperEntry>> {
        val sql = "SELECT * FROM wallpaper"
        // There is no ORDER BY, so the row order is whatever SQLite returns.
        return createFlow(db, false, arrayOf("wallpaper")) { connection -> readEntries(connection.prepare(sql), null) }
    }

    /**
     * Unlike getForAlbumFlow, this read has no ORDER BY and returns one snapshot rather than
     * updates.
     */
    override suspend fun getForAlbum(album: Int): List<WallpaperEntry> =
        performSuspending(db, true, false) { connection ->
            readEntries(connection.prepare("SELECT * FROM wallpaper WHERE album = ?"), album)
        }

    override fun getForAlbumFlow(album: Int): Flow<List<WallpaperEntry>> =
        createFlow(db, false, arrayOf("wallpaper")) { connection ->
            readEntries(connection.prepare("SELECT * FROM wallpaper WHERE album = ? ORDER BY id"), album)
        }

    private fun readEntries(statement: SQLiteStatement, album: Int?): List<WallpaperEntry> {
        try {
            // A null album leaves the statement unbound, for getAll's query, which has no
            // placeholder.
            if (album != null) {
                statement.bindLong(1, album.toLong())
            }
            // Columns are found by name because the queries use SELECT *. A missing column throws
            // before any row is read.
            val idColumn = getColumnIndexOrThrow(statement, "id")
            val albumColumn = getColumnIndexOrThrow(statement, "album")
            val pathColumn = getColumnIndexOrThrow(statement, "path")
            val isShownColumn = getColumnIndexOrThrow(statement, "isShown")
            val lastModifiedColumn = getColumnIndexOrThrow(statement, "lastModified")
            val list = ArrayList<WallpaperEntry>()
            while (statement.step()) {
                // The constructor takes lastModified before path, which is not the order of the
                // table's columns. A non-zero isShown reads as true.
                list.add(WallpaperEntry(statement.getLong(idColumn).toInt(), statement.getLong(albumColumn).toInt(),
                    statement.getLong(lastModifiedColumn), statement.getText(pathColumn),
                    statement.getLong(isShownColumn).toInt() != 0))
            }
            return list
        } finally {
            statement.close()
        }
    }

    override suspend fun pathsForAlbum(album: Int): List<String> =
        performSuspending(db, true, false) { connection ->
            val statement = connection.prepare("SELECT path FROM wallpaper WHERE album = ?")
            try {
                statement.bindLong(1, album.toLong())
                val list = ArrayList<String>()
                while (statement.step()) {
                    list.add(statement.getText(0))
                }
                list
            } finally {
                statement.close()
            }
        }

    override suspend fun filesForAlbum(album: Int): List<WallpaperFile> =
        readFiles("SELECT path, MIN(lastModified) AS lastModified FROM wallpaper WHERE album = ? GROUP BY path", album)

    override suspend fun allFiles(): List<WallpaperFile> =
        readFiles("SELECT path, MIN(lastModified) AS lastModified FROM wallpaper GROUP BY path", null)

    private suspend fun readFiles(sql: String, album: Int?): List<WallpaperFile> =
        performSuspending(db, true, false) { connection ->
            val statement = connection.prepare(sql)
            try {
                if (album != null) {
                    statement.bindLong(1, album.toLong())
                }
                val list = ArrayList<WallpaperFile>()
                while (statement.step()) {
                    list.add(WallpaperFile(statement.getText(0), statement.getLong(1)))
                }
                list
            } finally {
                statement.close()
            }
        }

    override suspend fun deleteAlbum(album: Int) {
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM wallpaper WHERE album = ?")
            try {
                statement.bindLong(1, album.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun exists(path: String, album: Int): Boolean =
        performSuspending(db, true, false) { connection ->
            val statement = connection.prepare("SELECT EXISTS(SELECT 1 FROM wallpaper WHERE path = ? AND album = ?)")
            try {
                statement.bindText(1, path)
                statement.bindLong(2, album.toLong())
                var exists = false
                if (statement.step()) {
                    exists = statement.getLong(0).toInt() != 0
                }
                exists
            } finally {
                statement.close()
            }
        }

    override suspend fun delete(path: String, album: Int): Int =
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM wallpaper WHERE path = ? AND album = ?")
            try {
                statement.bindText(1, path)
                statement.bindLong(2, album.toLong())
                statement.step()
                // Reads the connection's change count after the single DELETE. The result is the
                // number of rows removed, or 0 when no row had this path and album.
                getTotalChangedRows(connection)
            } finally {
                statement.close()
            }
        }

    override suspend fun delete(path: String) {
        // Matches by path alone, so the image leaves every album that holds it.
        execute("DELETE FROM wallpaper WHERE path = ?", path)
    }

    override suspend fun resetAlbums() {
        // Rows of disabled albums keep their isShown flag. After this, getPaths again lists every
        // wallpaper of the enabled albums.
        execute("UPDATE wallpaper SET isShown = 0 WHERE album IN (SELECT id FROM album WHERE isEnabled = 1)", null)
    }

    override suspend fun markShown(path: String) {
        // Marks every row with this path, in all albums, so the image drops out of getPaths for
        // each of them.
        execute("UPDATE wallpaper SET isShown = 1 WHERE path = ?", path)
    }

    private suspend fun execute(sql: String, path: String?) {
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare(sql)
            try {
                if (path != null) {
                    statement.bindText(1, path)
                }
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun updateLastModified(path: String, lastModified: Long) {
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare("UPDATE wallpaper SET lastModified = ? WHERE path = ?")
            try {
                statement.bindLong(1, lastModified)
                statement.bindText(2, path)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun deletePaths(paths: List<String>) {
        // Batches of at most 900 stay under SQLite's long-standing default limit of 999 bound
        // parameters. For example, 2000 paths run as 900, 900 and 200, and an empty list runs no
        // statement.
        for (batch in paths.chunked(900)) {
            val builder = StringBuilder()
            builder.append("DELETE FROM wallpaper WHERE path IN (")
            // Adds one comma-separated "?" per path, matching the binding loop below.
            appendPlaceholders(builder, batch.size)
            val sql = builder.append(")").toString()
            // Each batch commits in its own transaction, so a failure in a later batch leaves the
            // earlier batches deleted.
            performSuspending(db, false, true) { connection ->
                val statement = connection.prepare(sql)
                try {
                    var index = 1
                    for (path in batch) {
                        statement.bindText(index, path)
                        index++
                    }
                    statement.step()
                } finally {
                    statement.close()
                }
            }
        }
    }

    override suspend fun insertAll(list: List<WallpaperEntry>) {
        // The whole list goes in one transaction, so a single aborted row also rolls back the rows
        // inserted before it.
        performSuspending(db, false, true) { connection ->
            insertAdapter.insert(connection, list)
        }
    }
}
