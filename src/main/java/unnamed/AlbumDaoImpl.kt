/*
 * Implements AlbumDao with hand-written SQL on Room's connection API. Queries that return a Flow
 * go through createFlow with the tables they depend on, so they run again whenever one of those
 * tables changes. One-shot calls go through performSuspending: get runs read-only without a
 * transaction, and the writes run in a transaction. Each statement is prepared, used and closed in
 * a finally block, so it is released even when reading or binding throws.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getLastInsertedRowId
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.Flow

class AlbumDaoImpl(@JvmField val db: RoomDatabase) : AlbumDao {

    /**
     * No ORDER BY, so the order is up to SQLite; the callers that show or cycle albums sort by
     * name themselves.
     */
    override fun getAll(): Flow<List<Album>> {
        val sql = "SELECT * FROM album"
        return createFlow(db, false, arrayOf("album")) { connection ->
            val statement = connection.prepare(sql)
            try {
                // Columns are looked up by name because SELECT * does not fix their positions; a
                // missing column throws.
                val idColumn = getColumnIndexOrThrow(statement, "id")
                val nameColumn = getColumnIndexOrThrow(statement, "name")
                val isEnabledColumn = getColumnIndexOrThrow(statement, "isEnabled")
                val lastPosColumn = getColumnIndexOrThrow(statement, "lastPos")
                val list = ArrayList<Album>()
                while (statement.step()) {
                    // Values are read as long and narrowed with toInt, which keeps the low 32
                    // bits.
                    val lastPos = if (statement.isNull(lastPosColumn)) null else statement.getLong(lastPosColumn).toInt()
                    // Any nonzero isEnabled counts as enabled.
                    list.add(Album(statement.getLong(idColumn).toInt(), statement.getText(nameColumn),
                        statement.getLong(isEnabledColumn).toInt() != 0, lastPos))
                }
                list
            } finally {
                statement.close()
            }
        }
    }

    override fun getAllWithCount(): Flow<List<AlbumWithCount>> {
        // The LEFT JOIN keeps albums without images: such an album joins one row with a NULL
        // wallpaper.id, and COUNT skips NULLs, giving 0.
        val sql = "SELECT album.id, album.name, COUNT(wallpaper.id) FROM album LEFT JOIN wallpaper ON wallpaper.album = album.id GROUP BY album.id ORDER BY album.name"
        // Both tables are watched, so counts refresh when images are added or removed as well as
        // when albums change.
        return createFlow(db, false, arrayOf("album", "wallpaper")) { connection ->
            val statement = connection.prepare(sql)
            try {
                val list = ArrayList<AlbumWithCount>()
                while (statement.step()) {
                    // Columns are read by position 0, 1 and 2, in the order of the SELECT list.
                    list.add(AlbumWithCount(statement.getLong(0).toInt(), statement.getText(1), statement.getLong(2).toInt()))
                }
                list
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun get(id: Int): Album? =
        performSuspending(db, true, false) { connection ->
            val statement = connection.prepare("SELECT * FROM album WHERE id = ? LIMIT 1")
            try {
                statement.bindLong(1, id.toLong())
                val idColumn = getColumnIndexOrThrow(statement, "id")
                val nameColumn = getColumnIndexOrThrow(statement, "name")
                val isEnabledColumn = getColumnIndexOrThrow(statement, "isEnabled")
                val lastPosColumn = getColumnIndexOrThrow(statement, "lastPos")
                var result: Album? = null
                // Reads at most one row; with no match, result stays null.
                if (statement.step()) {
                    // A NULL lastPos becomes null rather than 0.
                    val lastPos = if (statement.isNull(lastPosColumn)) null else statement.getLong(lastPosColumn).toInt()
                    result = Album(statement.getLong(idColumn).toInt(), statement.getText(nameColumn),
                        statement.getLong(isEnabledColumn).toInt() != 0, lastPos)
                }
                result
            } finally {
                statement.close()
            }
        }

    override suspend fun delete(id: Int) {
        // Rows in wallpaper and folders that point to this id are left in place; deleteAlbum
        // removes them as well.
        performSuspending(db, false, true) { connection -> executeWithId(connection, "DELETE FROM album WHERE id = ?", id) }
    }

    /**
     * Runs a statement whose only placeholder, index 1, takes the id; a single step executes it
     * and no rows are read.
     */
    private fun executeWithId(connection: SQLiteConnection, sql: String, id: Int) {
        val statement = connection.prepare(sql)
        try {
            statement.bindLong(1, id.toLong())
            statement.step()
        } finally {
            statement.close()
        }
    }

    /**
     * New albums start enabled with a NULL lastPos.
     */
    override suspend fun createAlbum(name: String): Int =
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare("INSERT INTO album (name, isEnabled, lastPos) VALUES (?, 1, NULL)")
            try {
                statement.bindText(1, name)
                statement.step()
            } finally {
                statement.close()
            }
            // Read on the same connection inside the same transaction, so it is this insert's
            // rowid, narrowed to Int.
            getLastInsertedRowId(connection).toInt()
        }

    override suspend fun renameAlbum(id: Int, name: String) {
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare("UPDATE album SET name = ? WHERE id = ?")
            try {
                statement.bindText(1, name)
                statement.bindLong(2, id.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun deleteAlbum(id: Int) {
        // The child rows go first and all three deletes share one transaction, so a failure in any
        // of them rolls back the others.
        performSuspending(db, false, true) { connection ->
            executeWithId(connection, "DELETE FROM wallpaper WHERE album = ?", id)
            executeWithId(connection, "DELETE FROM folders WHERE album = ?", id)
            executeWithId(connection, "DELETE FROM album WHERE id = ?", id)
        }
    }

    override suspend fun setEnabled(id: Int, enabled: Boolean) {
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare("UPDATE album SET isEnabled = ? WHERE id = ?")
            try {
                statement.bindLong(1, if (enabled) 1L else 0L)
                statement.bindLong(2, id.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun setOnlyEnabled(id: Int) {
        // (id = ?) is 1 for the matching row and 0 for all others, so id 5 enables album 5 and
        // disables every other album; an id with no row disables all of them.
        performSuspending(db, false, true) { connection ->
            executeWithId(connection, "UPDATE album SET isEnabled = (id = ?)", id)
        }
    }

    override suspend fun setLastPos(id: Int, lastPos: Int?) {
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare("UPDATE album SET lastPos = ? WHERE id = ?")
            try {
                // A null lastPos binds SQL NULL, clearing the stored position.
                if (lastPos == null) statement.bindNull(1) else statement.bindLong(1, lastPos.toLong())
                statement.bindLong(2, id.toLong())
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
