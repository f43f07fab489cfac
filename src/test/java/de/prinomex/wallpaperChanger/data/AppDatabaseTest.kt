/*
 * Tests the Room database on its own. Two tests use a fresh in-memory AppDatabase and go through
 * its album, wallpaper, folder, rule and purchase DAOs. A third writes a version 11 SQLite file by
 * hand and opens it through AppDatabase.Companion.build, so that the upgrade runs. The checks pin
 * down which paths rotate (those in enabled albums, not yet shown), what deleting an album takes
 * with it, and how the old tables and columns end up in the new rows.
 */
package de.prinomex.wallpaperChanger.data

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AlbumWithCount
import unnamed.AppDatabaseCompanion
import unnamed.Folder
import unnamed.Purchase
import unnamed.Rule
import unnamed.RuleScheduler.ACTION_NEXT_IMAGE
import unnamed.RuleScheduler.ACTION_SWITCH_ALBUM
import unnamed.RuleScheduler.EVENT_LOCATION
import unnamed.RuleScheduler.EVENT_TIME
import unnamed.WallpaperEntry
import unnamed.WallpaperFile

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun rotationQueriesAndAlbumLifecycle() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val albums = db.getAlbumDao()
        val wallpapers = db.getWallpaperDao()
        val folders = db.getFolderDao()
        val a = albums.createAlbum("A")
        val b = albums.createAlbum("B")
        // b starts disabled, so its image is left out of getPaths until setOnlyEnabled(b) below.
        albums.setEnabled(b, false)
        // The third argument (5 for /a/1.jpg) comes back later as the second field of
        // WallpaperFile.
        wallpapers.insertAll(listOf(WallpaperEntry(a, 1, 5L, "/a/1.jpg"), WallpaperEntry(a, 1, 0L, "/a/2.jpg"),
            WallpaperEntry(b, 1, 0L, "/b/1.jpg")))
        folders.insert(Folder("/a", a))
        folders.insert(Folder("/b", b))

        // Only not-yet-shown images of enabled albums rotate; reset brings them back.
        assertEquals(listOf("/a/1.jpg", "/a/2.jpg"), wallpapers.getPaths().first())
        wallpapers.markShown("/a/1.jpg")
        assertEquals(listOf("/a/2.jpg"), wallpapers.getPaths().first())
        wallpapers.markShown("/a/2.jpg")
        assertTrue(wallpapers.getPaths().first().isEmpty())
        // resetAlbums clears the shown marks, so both /a paths rotate again.
        wallpapers.resetAlbums()
        assertEquals(2, wallpapers.getPaths().first().size)
        // Turns b on and a off, so only /b/1.jpg rotates.
        albums.setOnlyEnabled(b)
        assertEquals(listOf("/b/1.jpg"), wallpapers.getPaths().first())

        assertEquals(listOf(WallpaperFile("/a/1.jpg", 5L), WallpaperFile("/a/2.jpg", 0L)), wallpapers.filesForAlbum(a))
        // Counts are per album (A 2, B 1); here and after the upgrade below, the list comes out in
        // name order (A before B, Off before On).
        assertEquals(listOf(AlbumWithCount(a, "A", 2), AlbumWithCount(b, "B", 1)), albums.getAllWithCount().first())
        assertTrue(folders.exists("/a", a))

        // Deleting album a also removes its wallpaper rows and its folder, and leaves b's folder
        // in place.
        albums.deleteAlbum(a)
        assertNull(albums.get(a))
        assertTrue(wallpapers.getForAlbum(a).isEmpty())
        assertFalse(folders.exists("/a", a))
        assertEquals(listOf(Folder("/b", b)), folders.allFolders().first())
        db.close()
    }

    @Test
    fun deletePathsOver900AndRulesAndPurchases() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val wallpapers = db.getWallpaperDao()
        wallpapers.insertAll((0 until 2000).map { WallpaperEntry(1, 1, 0L, "/p/$it") })
        // 1950 paths, more than the 900 in the test's name, are removed in a single call, leaving
        // 2000 − 1950 = 50.
        wallpapers.deletePaths((0 until 1950).map { "/p/$it" })
        assertEquals(50, wallpapers.allFiles().size)

        val rules = db.getRuleDao()
        // The returned id, not the 0 passed in, is what addresses the row afterwards.
        val id = rules.insert(Rule(0, EVENT_TIME, "08:30@1111100", ACTION_NEXT_IMAGE, "")).toInt()
        rules.update(Rule(id, EVENT_TIME, "09:00@1111100", ACTION_SWITCH_ALBUM, "3"))
        assertEquals(Rule(id, EVENT_TIME, "09:00@1111100", ACTION_SWITCH_ALBUM, "3"), rules.get(id))
        rules.delete(id)
        assertTrue(rules.getAll().first().isEmpty())

        val purchases = db.getPurchaseDao()
        purchases.insert(Purchase("o1", 1, "albums", 7L))
        assertEquals(1, purchases.getAll().first().size)
        // Purchases are deleted by product id.
        purchases.delete("albums")
        assertTrue(purchases.getAll().first().isEmpty())
        db.close()
    }

    @Test
    fun migratesVersion11() = runBlocking {
        val file = context.getDatabasePath(AppDatabaseCompanion.NAME)
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE album (id INTEGER PRIMARY KEY, name TEXT, show INTEGER)")
            old.execSQL("CREATE TABLE wallpaper (pfad TEXT, album INTEGER)")
            old.execSQL("CREATE TABLE ordner (pfad TEXT, album INTEGER)")
            old.execSQL("CREATE TABLE rules (id INTEGER PRIMARY KEY, eventType INTEGER, eventData TEXT, actionType INTEGER, actionData TEXT)")
            // Old album rows use show = 1 for on and 0 for off; wallpapers and folders use the old
            // pfad and ordner names.
            old.execSQL("INSERT INTO album VALUES (1, 'On', 1), (2, 'Off', 0)")
            old.execSQL("INSERT INTO wallpaper VALUES ('/on/1.jpg', 1), ('/off/1.jpg', 2)")
            old.execSQL("INSERT INTO ordner VALUES ('/on', 1)")
            old.execSQL("INSERT INTO rules VALUES (4, 2, 'Home@1.0;2.0', 2, '1')")
            // Setting the version to 11 makes build treat the file as an old schema and upgrade
            // it.
            old.version = 11
        }
        val db = AppDatabase.Companion.build(context)
        // Only album 1 had show = 1, so after the upgrade only /on/1.jpg rotates.
        assertEquals(listOf("/on/1.jpg"), db.getWallpaperDao().getPaths().first())
        assertEquals(listOf(AlbumWithCount(2, "Off", 1), AlbumWithCount(1, "On", 1)), db.getAlbumDao().getAllWithCount().first())
        assertEquals(listOf("/on"), db.getFolderDao().folderListForAlbum(1).first())
        // Old event type 2 comes out as EVENT_LOCATION and action type 2 as ACTION_SWITCH_ALBUM,
        // with both data strings kept as they were.
        assertEquals(Rule(4, EVENT_LOCATION, "Home@1.0;2.0", ACTION_SWITCH_ALBUM, "1"), db.getRuleDao().get(4))
        db.close()
    }
}
