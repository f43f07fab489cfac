/*
 * Runs FolderScanWorker once per test against the app's real database and real files in a
 * temporary folder, then checks both its output data and the rows it leaves behind. Each test
 * seeds folder and wallpaper rows through the DAOs of the generated component and lays out files
 * on disk. It then calls scan, which builds the worker and calls doWork directly. The expected
 * counts come from how each file on disk compares with the stored rows. setUp has to clear every
 * table before each test, because the database instance is shared across tests.
 */
package de.prinomex.wallpaperChanger.settings

import android.graphics.Bitmap
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import de.prinomex.wallpaperChanger.WallpaperApp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import unnamed.Folder
import unnamed.SingletonComponentImpl
import unnamed.WallpaperEntry

/**
 * Native graphics mode makes Bitmap.compress write real PNG bytes, so the files that image()
 * writes are images the worker can decode.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FolderScanWorkerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app: WallpaperApp = ApplicationProvider.getApplicationContext()
    /**
     * This is a getter, so each access asks the current application for its component instead of
     * keeping one from an earlier test.
     */
    private val component get() = app.generatedComponent() as SingletonComponentImpl

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // the database outlives a test's application
        runBlocking(Dispatchers.IO) { component.appDatabase().clearAllTables() }
    }

    /**
     * Writes a 4x3 ARGB bitmap as a PNG at quality 100 into file and returns that same file, so a
     * single call both creates the image and names it.
     */
    private fun image(file: File): File {
        file.outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * The worker gets the app's worker factory, so its injected dependencies are supplied, and it
     * gets the album id under the input key "album". doWork runs inside runBlocking, with no
     * WorkManager scheduling involved.
     */
    private fun scan(album: Int): ListenableWorker.Result = runBlocking {
        TestListenableWorkerBuilder<FolderScanWorker>(app)
            .setWorkerFactory(app.workerFactory)
            .setInputData(workDataOf("album" to album))
            .build().doWork()
    }

    @Test
    fun scanKeepsAlbumInStepWithItsFolder() = runBlocking {
        val dir = tmp.newFolder("pics")
        // kept is stored below with its true lastModified, so it counts as unchanged; changed and
        // broken are stored with a stale timestamp of 1.
        val kept = image(File(dir, "a.png"))
        val changed = image(File(dir, "b.png"))
        // Has an image extension but holds text, so decoding it fails.
        val broken = File(dir, "c.jpg").apply { writeText("not an image") }
        File(dir, "notes.txt").writeText("text")
        // Sits in a nested subfolder, which the assertions below show the scan does not descend
        // into.
        image(File(tmp.newFolder("pics", "sub"), "deep.png"))
        val added = image(File(dir, "new.webp"))
        val dao = component.wallpaperDao()
        component.folderDao().insert(Folder(dir.path, 5))
        // All four rows belong to album 5; gone.png has no file behind it.
        dao.insertAll(listOf(
            WallpaperEntry(5, 1, kept.lastModified(), kept.path),
            WallpaperEntry(5, 1, 1L, changed.path),
            WallpaperEntry(5, 1, 1L, broken.path),
            WallpaperEntry(5, 1, 1L, File(dir, "gone.png").path),
        ))

        // Worked counts: deleted is 2 (gone.png plus the undecodable c.jpg) and added is 1
        // (new.webp). changed.png is refreshed in place and counts as neither.
        val result = scan(5)

        // gone.png vanished and c.jpg is no image; new.webp is added (notes.txt, sub/ and the
        // undecodable c.jpg are not)
        assertEquals(ListenableWorker.Result.success(workDataOf("added" to 1, "deleted" to 2)), result)
        val rows = dao.getForAlbum(5).associateBy { it.path }
        assertEquals(setOf(kept.path, changed.path, added.path), rows.keys)
        // The stale stored timestamp of 1 has been replaced by the file's real lastModified.
        assertEquals(changed.lastModified(), rows.getValue(changed.path).lastModified)
    }

    @Test
    fun scanOfAllAlbumsUsesEachFoldersAlbum() = runBlocking {
        val one = tmp.newFolder("one")
        val two = tmp.newFolder("two")
        image(File(one, "1.png"))
        image(File(two, "2.png"))
        component.folderDao().insert(Folder(one.path, 1))
        component.folderDao().insert(Folder(two.path, 2))

        // Int.MIN_VALUE as the album scans every folder, and each folder contributes one image,
        // which gives added = 2.
        assertEquals(ListenableWorker.Result.success(workDataOf("added" to 2, "deleted" to 0)), scan(Int.MIN_VALUE))
        // Album 2 holds only the file from folder two, so each file goes into its own folder's
        // album.
        assertEquals(listOf(File(two, "2.png").path), component.wallpaperDao().pathsForAlbum(2))
    }

    @Test
    fun albumWithoutFoldersReportsNoFolders() {
        // Album 7 has no folder rows, so the output holds only noFolders and no counts.
        assertEquals(ListenableWorker.Result.success(workDataOf("noFolders" to true)), scan(7))
    }

    @Test
    fun vanishedFilesBeyondTheSqlVariableLimitAreAllRemoved() = runBlocking {
        val dir = tmp.newFolder("empty")
        component.folderDao().insert(Folder(dir.path, 3))
        // 2100 rows point into an empty folder, so every one of them has vanished. The count is
        // above the SQL bound-variable limit that the test name refers to.
        component.wallpaperDao().insertAll((1..2100).map { WallpaperEntry(3, 1, 1L, "${dir.path}/gone$it.png") })

        assertEquals(ListenableWorker.Result.success(workDataOf("added" to 0, "deleted" to 2100)), scan(3))
        // getAll is a flow, and first() takes its current value.
        assertTrue(component.wallpaperDao().getAll().first().isEmpty())
    }
}
