/*
 * Implements the DAO for the folders table on Room's connection API. The two list queries are
 * Flows from createFlow that watch the folders table and rerun their query when it changes.
 * insert, delete and exists each run one statement through performSuspending. Every statement
 * prepared here is closed in a finally block.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

class FolderDaoImpl(@JvmField val db: RoomDatabase) : FolderDao {
    /**
     * The adapter is built once per DAO and reused by every insert. With OR IGNORE, inserting a
     * pair that is already stored is a no-op rather than a constraint error.
     */
    private val insertAdapter = object : EntityInsertAdapter<Folder>() {
        override fun createQuery(): String = "INSERT OR IGNORE INTO `folders` (`path`,`album`) VALUES (?,?)"

        override fun bind(statement: SQLiteStatement, entity: Folder) {
            statement.bindText(1, entity.path)
            // Parameters are 1-based. album is widened to a long for bindLong.
            statement.bindLong(2, entity.album.toLong())
        }
    }

    override fun folderListForAlbum(album: Int): Flow<List<String>> {
        val sql = "SELECT path FROM folders WHERE album = ?"
        return createFlow(db, false, arrayOf("folders")) { connection ->
            val statement = connection.prepare(sql)
            try {
                statement.bindLong(1, album.toLong())
                val list = ArrayList<String>()
                while (statement.step()) {
                    // path is the only selected column, so it is read at index 0 without a name
                    // lookup.
                    list.add(statement.getText(0))
                }
                list
            } finally {
                statement.close()
            }
        }
    }

    override fun allFolders(): Flow<List<Folder>> {
        val sql = "SELECT * FROM folders"
        return createFlow(db, false, arrayOf("folders")) { connection ->
            val statement = connection.prepare(sql)
            try {
                // SELECT * gives no fixed column order, so the indexes are looked up by name, and
                // a missing column throws.
                val pathColumn = getColumnIndexOrThrow(statement, "path")
                val albumColumn = getColumnIndexOrThrow(statement, "album")
                val list = ArrayList<Folder>()
                while (statement.step()) {
                    // album is read as a long and narrowed back to Int, mirroring how it is bound.
                    list.add(Folder(statement.getText(pathColumn), statement.getLong(albumColumn).toInt()))
                }
                list
            } finally {
                statement.close()
            }
        }
    }

    override suspend fun insert(folder: Folder) {
        // performSuspending runs with isReadOnly false and inTransaction true, so each write runs
        // in its own transaction.
        performSuspending(db, false, true) { connection -> insertAdapter.insert(connection, folder) }
    }

    override suspend fun delete(path: String, album: Int) {
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM folders WHERE path = ? AND album = ?")
            try {
                statement.bindText(1, path)
                statement.bindLong(2, album.toLong())
                // A DELETE yields no row, so step's result is ignored. Deleting a pair that is not
                // stored changes nothing.
                statement.step()
            } finally {
                // The statement is closed even when binding or stepping throws.
                statement.close()
            }
        }
    }

    override suspend fun exists(path: String, album: Int): Boolean =
        performSuspending(db, true, false) { connection ->
            val statement = connection.prepare("SELECT EXISTS(SELECT 1 FROM folders WHERE path = ? AND album = ?)")
            try {
                statement.bindText(1, path)
                statement.bindLong(2, album.toLong())
                var exists = false
                // With no row, step returns false and the result is false.
                if (statement.step()) {
                    // EXISTS gives 1 for a stored pair and 0 otherwise, so comparing with 0 yields
                    // the Boolean.
                    exists = statement.getLong(0).toInt() != 0
                }
                exists
            } finally {
                statement.close()
            }
        }
}
