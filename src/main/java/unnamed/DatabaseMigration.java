/*
 * Rebuilds the app database's tables in a Room Migration by running SQL on the connection in a
 * fixed order. wallpaper, album and rules are each recreated the same way: create a _new table,
 * copy the rows, drop the old table, then rename. folders is created fresh from the rows of
 * ordner. purchases is dropped and recreated.
 */
package unnamed;

import static androidx.sqlite.SQLite.execSQL;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLiteConnection;

/**
 * Schema migrations of the app database. Tag 10 = 11 to 12: the old helper's tables
 * wallpaper(pfad, album), album(id, name, show), ordner(pfad, album) and rules become the Room
 * tables; purchases start empty (the billing client fills them again).
 */
public final class DatabaseMigration extends Migration {
    public final byte tag;

    public DatabaseMigration(int startVersion, int endVersion, byte tag) {
        super(startVersion, endVersion);
        this.tag = tag;
    }

    @Override
    public void migrate(SQLiteConnection connection) {
        // lastModified 0 means unknown, so the next folder scan checks every image again.
        execSQL(connection, "CREATE TABLE IF NOT EXISTS `wallpaper_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `album` INTEGER NOT NULL, `path` TEXT NOT NULL, `isShown` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL)");
        // Rows with a null path or album are skipped, since the new columns are NOT NULL. Ids are
        // not copied, so AUTOINCREMENT assigns new ones, and album is cast to INTEGER.
        execSQL(connection, "INSERT INTO `wallpaper_new` (`album`, `path`, `isShown`, `lastModified`) SELECT CAST(`album` AS INTEGER), `pfad`, 0, 0 FROM `wallpaper` WHERE `pfad` IS NOT NULL AND `album` IS NOT NULL");
        // The old table has to be dropped before the rename, or the new name would clash with it.
        execSQL(connection, "DROP TABLE `wallpaper`");
        execSQL(connection, "ALTER TABLE `wallpaper_new` RENAME TO `wallpaper`");

        // show was 1 for albums in rotation.
        execSQL(connection, "CREATE TABLE IF NOT EXISTS `album_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isEnabled` INTEGER NOT NULL, `lastPos` INTEGER)");
        // Album ids are copied unchanged here, unlike wallpaper ids. This keeps the values that
        // the album columns of wallpaper and folders copy. A null name becomes '', and lastPos
        // starts as NULL.
        execSQL(connection, "INSERT INTO `album_new` (`id`, `name`, `isEnabled`, `lastPos`) SELECT `id`, COALESCE(`name`, ''), CASE WHEN `show` = 1 THEN 1 ELSE 0 END, NULL FROM `album`");
        execSQL(connection, "DROP TABLE `album`");
        execSQL(connection, "ALTER TABLE `album_new` RENAME TO `album`");

        execSQL(connection, "CREATE TABLE IF NOT EXISTS `folders` (`path` TEXT NOT NULL, `album` INTEGER NOT NULL, PRIMARY KEY(`path`, `album`))");
        // OR IGNORE drops duplicate path and album pairs, which the composite primary key would
        // otherwise reject.
        execSQL(connection, "INSERT OR IGNORE INTO `folders` (`path`, `album`) SELECT `pfad`, CAST(`album` AS INTEGER) FROM `ordner` WHERE `pfad` IS NOT NULL AND `album` IS NOT NULL");
        // ordner is only dropped, not renamed, because folders was created under its final name.
        execSQL(connection, "DROP TABLE `ordner`");

        execSQL(connection, "CREATE TABLE IF NOT EXISTS `rules_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventType` INTEGER NOT NULL, `eventData` TEXT NOT NULL, `actionType` INTEGER NOT NULL, `actionData` TEXT NOT NULL)");
        execSQL(connection, "INSERT INTO `rules_new` (`id`, `eventType`, `eventData`, `actionType`, `actionData`) SELECT `id`, `eventType`, COALESCE(`eventData`, ''), `actionType`, COALESCE(`actionData`, '') FROM `rules`");
        execSQL(connection, "DROP TABLE `rules`");
        execSQL(connection, "ALTER TABLE `rules_new` RENAME TO `rules`");

        // Dropping first ensures that purchases ends up with the new schema, even when an older
        // purchases table is present.
        execSQL(connection, "DROP TABLE IF EXISTS `purchases`");
        execSQL(connection, "CREATE TABLE IF NOT EXISTS `purchases` (`orderId` TEXT NOT NULL, `state` INTEGER NOT NULL, `productId` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`orderId`))");
    }
}
