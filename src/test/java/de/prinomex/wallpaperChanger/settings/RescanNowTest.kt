/*
 * Starts rescans from the Settings activity and checks what the user sees: a toast with the
 * counts, or a dialog when the album has no folders. setUp clears the shared database and then
 * installs a test WorkManager that uses the app's worker factory and a SynchronousExecutor, so
 * enqueued scans run without a real scheduler. The results still reach the screen through the main
 * looper, so each test polls with idleUntil until the toast or dialog appears.
 */
package de.prinomex.wallpaperChanger.settings

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.WallpaperApp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.Folder
import unnamed.SettingsCallback
import unnamed.SingletonComponentImpl

/** "Rescan now" on the main screen's rescan page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RescanNowTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val app: WallpaperApp = ApplicationProvider.getApplicationContext()
    private val component get() = app.generatedComponent() as SingletonComponentImpl

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        runBlocking(Dispatchers.IO) { component.appDatabase().clearAllTables() }
        // This must come after clearAllTables and before any activity enqueues work, so that the
        // test WorkManager is the one the scans reach.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setWorkerFactory(app.workerFactory).setExecutor(SynchronousExecutor()).build())
    }

    /**
     * Fires the rescan through SettingsCallback with argument 2 instead of a tap, and returns the
     * activity so callers can inspect what it starts.
     */
    private fun rescanNow(): Settings {
        val settings = Robolectric.buildActivity(Settings::class.java).setup().get()
        SettingsCallback(settings, 2).invoke()
        return settings
    }

    /**
     * Polls up to 1000 times, idling the main looper and then sleeping 10 ms, so it waits about 10
     * seconds before failing.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("no result shown")
    }

    /**
     * Creates a fresh temporary folder holding images 2x2 PNGs named 0.png, 1.png and so on, and
     * registers that folder for album.
     */
    private fun folderWithImages(album: Int, images: Int = 1) {
        val dir = tmp.newFolder()
        repeat(images) { i ->
            File(dir, "$i.png").outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        runBlocking { component.folderDao().insert(Folder(dir.path, album)) }
    }

    @Test
    fun rescanNowShowsTheCounts() {
        folderWithImages(1)

        rescanNow()

        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // One folder with one image and nothing stale gives exactly this text; the count is not
        // pluralized differently for one.
        assertEquals("1 images added, 0 removed", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun scansOfOneAlbumEachShowTheirOwnCounts() {
        // Album 3's single image must never show up in album 2's counts.
        folderWithImages(3)
        val settings = Robolectric.buildActivity(Settings::class.java).setup().get()
        // Earlier scans stay in the chain of the unique work; each scan reports its own counts.
        for (images in listOf(7, 2, 1)) {
            folderWithImages(2, images)
            // Without this reset, idleUntil would accept the previous round's toast at once.
            ShadowToast.reset()

            settings.rescan(2)

            idleUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("$images images added, 0 removed", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun rescanNowWithoutFoldersLeadsToTheAlbums() {
        val settings = rescanNow()

        val message = app.getString(R.string.no_folders_chosen)
        // The safe call handles the case where no dialog exists yet, and the == true check turns
        // that into "keep waiting".
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { shadowOf(it).message == message } == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The click's effect is posted to the paused main looper, so it is idled before looking
        // for the started activity.
        shadowOf(Looper.getMainLooper()).idle()
        // The default of -1 separates a missing extra from page 0.
        assertEquals(0, shadowOf(settings).nextStartedActivity.getIntExtra("page", -1))
    }
}
