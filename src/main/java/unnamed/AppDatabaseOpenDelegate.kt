/*
 * Tells Room how to build, drop and check the five tables of schema version 12. createAllTables
 * writes the tables and the master row holding the identity hash. onOpen hooks the connection into
 * the invalidation tracker. onValidateSchema compares each table as read from the database with
 * the columns built by col and table, and reports the first table that differs.
 */
package unnamed

import androidx.room.RoomMasterTable
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import de.prinomex.wallpaperChanger.data.AppDatabase_Impl

/** Creates, drops and checks the tables of schema version 12. */
class AppDatabaseOpenDelegate(private val db: AppDatabase_Impl) :
    RoomOpenDelegate(12, IDENTITY_HASH, IDENTITY_HASH) {

    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `wallpaper` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `album` INTEGER NOT NULL, `path` TEXT NOT NULL, `isShown` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL)")
        // lastPos is the only column in the schema that allows NULL, and onValidateSchema expects
        // the same.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `album` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, `lastPos` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `purchases` (`orderId` TEXT NOT NULL, `state` INTEGER NOT NULL, `productId` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`orderId`))")
        // The key is the pair, so one path may belong to several albums but appears only once per
        // album.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `folders` (`path` TEXT NOT NULL, `album` INTEGER NOT NULL, PRIMARY KEY(`path`, `album`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventType` INTEGER NOT NULL, `eventData` TEXT NOT NULL, `actionType` INTEGER NOT NULL, `actionData` TEXT NOT NULL)")
        // The master table and its row carry IDENTITY_HASH, which Room checks against this
        // delegate's hash on later opens.
        connection.execSQL(RoomMasterTable.CREATE_QUERY)
        connection.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH))
    }

    /**
     * Drops the five data tables only and leaves the master table in place.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        for (table in TABLES) {
            connection.execSQL("DROP TABLE IF EXISTS `$table`")
        }
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Registers the connection with the invalidation tracker, which observed queries need in
        // order to re-run after writes.
        db.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Primary key positions are 1-based, and 0 marks a column outside the key, so folders
        // expects path first and album second. No indices or foreign keys are expected.
        val expected = listOf(
            table("wallpaper", col("id", "INTEGER", 1), col("album", "INTEGER"), col("path", "TEXT"),
                col("isShown", "INTEGER"), col("lastModified", "INTEGER")),
            table("album", col("id", "INTEGER", 1), col("name", "TEXT"), col("isEnabled", "INTEGER"),
                col("lastPos", "INTEGER", notNull = false)),
            table("purchases", col("orderId", "TEXT", 1), col("state", "INTEGER"), col("productId", "TEXT"),
                col("time", "INTEGER")),
            table("folders", col("path", "TEXT", 1), col("album", "INTEGER", 2)),
            table("rules", col("id", "INTEGER", 1), col("eventType", "INTEGER"), col("eventData", "TEXT"),
                col("actionType", "INTEGER"), col("actionData", "TEXT")),
        )
        // Checks go in list order and stop at the first mismatch. The message carries that table's
        // expected and found forms.
        for (info in expected) {
            val found = TableInfo.read(connection, info.name)
            if (info != found) {
                return ValidationResult(false, "${info.name}.\n Expected:\n$info\n Found:\n$found")
            }
        }
        return ValidationResult(true, null)
    }

    /**
     * By default a column is NOT NULL, outside the primary key, and has no default value.
     */
    private fun col(name: String, type: String, pk: Int = 0, notNull: Boolean = true) =
        TableInfo.Column(name, type, notNull, pk, null, TableInfo.CREATED_FROM_ENTITY)

    private fun table(name: String, vararg columns: TableInfo.Column) =
        TableInfo(name, columns.associateBy { it.name }, emptySet(), emptySet())

    companion object {
        const val IDENTITY_HASH = "11236bc95a16641776cb9ff27f0e4fea"
        val TABLES = arrayOf("wallpaper", "album", "purchases", "folders", "rules")
    }
}
