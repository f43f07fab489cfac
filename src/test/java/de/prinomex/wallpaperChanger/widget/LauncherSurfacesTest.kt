/*
 * Tests the launcher entry points: the album switch, the wallpaper switch, opening the current
 * image, the create-shortcut flow with the launches it produces, and the quick-settings tile. It
 * uses the app's real dependency graph by casting generatedComponent() to SingletonComponentImpl.
 * There is no Compose test rule: Compose screens are driven through the texts()/clickText()
 * helpers and idleUntil() polling. Results are read from DAO state, the settings repository,
 * toasts and the intents that Robolectric shadows record. Every album is deleted before each test.
 */
package de.prinomex.wallpaperChanger.widget

import android.app.Activity
import android.content.Intent
import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.WallpaperApp
import de.prinomex.wallpaperChanger.WallpaperService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.SingletonComponentImpl
import unnamed.WallpaperEntry
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LauncherSurfacesTest {
    private val app = ApplicationProvider.getApplicationContext<WallpaperApp>()
    /**
     * A getter, so every use reads the component from the application again.
     */
    private val component get() = app.generatedComponent() as SingletonComponentImpl
    private val albumDao get() = component.albumDao()

    @Before
    fun clearAlbums() = runBlocking {
        albumDao.getAll().first().forEach { albumDao.deleteAlbum(it.id) }
    }

    @Test
    fun albumSwitchShowsTheAlbumsAndSwitchesToThePickedOne() {
        val a = runBlocking { albumDao.createAlbum("Autumn") }
        val b = runBlocking { albumDao.createAlbum("Beach") }
        val controller = Robolectric.buildActivity(AlbumSwitchActivity::class.java).setup()
        val activity = controller.get()
        // Albums load in the background, so this waits until the list shows Beach.
        idleUntil { "Beach" in texts(activity) }
        clickText(activity, "Beach")
        idleUntil { activity.isFinishing }
        // The toast formats changed_album with the picked album's name.
        assertEquals(app.getString(R.string.changed_album, "Beach"), ShadowToast.getTextOfLatestToast())
        // Destroyed as Android does after finish(), which ends the progress indicator shown after the pick, and its
        // last frames run. Left running, the test would end with a frame pending; Robolectric drops the main looper's
        // messages between tests, and Compose's process-wide AndroidUiDispatcher would wait for that frame forever,
        // so no later test's composition would update.
        controller.destroy()
        runDueTasks()
        runBlocking {
            // After the pick, the chosen album is enabled and the other is disabled.
            assertTrue(albumDao.get(b)!!.isEnabled)
            assertTrue(!albumDao.get(a)!!.isEnabled)
        }
    }

    @Test
    fun albumSwitchWithoutAlbumsSaysSo() {
        // With no albums left by @Before, the activity shows no_photos_in_album and finishes by
        // itself.
        val activity = Robolectric.buildActivity(AlbumSwitchActivity::class.java).setup().get()
        idleUntil { activity.isFinishing }
        assertEquals(app.getString(R.string.no_photos_in_album), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun wallpaperSwitchShowsThePickedWallpaper() {
        val a = runBlocking { albumDao.createAlbum("Autumn") }
        val path = File(app.filesDir, "leaf.jpg").path
        // Stores one entry for album a with this path. The file itself is never written.
        runBlocking { component.wallpaperDao().insertAll(listOf(WallpaperEntry(0, a, 0L, path, false))) }
        val activity = Robolectric.buildActivity(WallpaperSwitchActivity::class.java).setup().get()
        idleUntil { path in texts(activity) } // its thumbnail (until it is decoded, its file name shows)
        // The list also shows the defaultAlbum label.
        assertTrue(texts(activity).contains(app.getString(R.string.defaultAlbum)))
        clickText(activity, path)
        // The activity finishes right after the click, while storing the wallpaper goes on in the
        // background.
        assertTrue(activity.isFinishing)
        // lastWallpaper is written asynchronously, so this polls the settings flow until it holds
        // the picked path.
        idleUntil { runBlocking { component.settingsRepositoryProvider.get().lastWallpaper.first() } == path }
        assertEquals(path, runBlocking { component.settingsRepositoryProvider.get().lastWallpaper.first() })
    }

    @Test
    fun openCurrentImageViewsItOrSaysThereIsNone() {
        // No last wallpaper has been stored in this test yet, so the activity reports no_image_set
        // and finishes.
        val none = Robolectric.buildActivity(OpenCurrentImage::class.java).setup().get()
        idleUntil { none.isFinishing }
        assertEquals(app.getString(R.string.no_image_set), ShadowToast.getTextOfLatestToast())

        val file = File(app.filesDir, "current.jpg").apply { writeText("x") }
        runBlocking { component.settingsRepositoryProvider.get().setLastWallpaper(file.path) }
        val activity = Robolectric.buildActivity(OpenCurrentImage::class.java).setup().get()
        idleUntil { activity.isFinishing }
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("image/*", view.type)
        // The image is offered as a content URI with a read grant, not as a file path.
        assertEquals("content", view.data!!.scheme)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun createShortcutReturnsTheIntentForTheChosenActionAndAlbum() {
        runBlocking { albumDao.createAlbum("Zoo") }
        val b = runBlocking { albumDao.createAlbum("Beach") }
        val activity = Robolectric.buildActivity(Shortcut::class.java, Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get()
        val albums = activity.findViewById<Spinner>(R.id.album)!!
        idleUntil { albums.adapter != null }
        // Item 0 is Beach, although Zoo was created first, so the spinner does not list albums in
        // creation order.
        assertEquals("Beach", albums.adapter.getItem(0))
        // Spinner position 5 becomes action 6 in the shortcut intent, as the assertion below
        // shows.
        activity.findViewById<Spinner>(R.id.action)!!.setSelection(5)
        albums.setSelection(0)
        activity.findViewById<android.view.View>(R.id.create)!!.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        val shortcut = shadowOf(activity).resultIntent.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)!!
        // The shortcut launches Shortcut again, with the chosen action and album as extras.
        assertEquals(Shortcut::class.java.name, shortcut.component!!.className)
        assertEquals(6, shortcut.getIntExtra("action", 0))
        assertEquals(b, shortcut.getIntExtra("album", 0))
    }

    /**
     * Starts a Shortcut with only an action extra and no album.
     */
    private fun launchShortcut(action: Int): Shortcut =
        Robolectric.buildActivity(Shortcut::class.java, Intent(app, Shortcut::class.java).putExtra("action", action)).setup().get()

    @Test
    fun shortcutRunsItsAction() {
        // A synchronous executor with the app's worker factory makes the work that shortcuts
        // enqueue run in place.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(app.workerFactory).build())
        launchShortcut(1).let {
            assertTrue(it.isFinishing)
            // Action 1 starts WallpaperService with action byte 1.
            val service = shadowOf(app).nextStartedService
            assertEquals(WallpaperService::class.java.name, service.component!!.className)
            assertEquals(1.toByte(), service.getByteExtra("action", 0))
        }
        launchShortcut(3).let { assertEquals(WallpaperSwitchActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className) }
        launchShortcut(4).let { assertEquals(OpenCurrentImage::class.java.name, shadowOf(it).nextStartedActivity.component!!.className) }
        // Action 5 sends byte 6 to the service. The earlier service start was already taken off
        // the queue above.
        launchShortcut(5).let { assertEquals(6.toByte(), shadowOf(app).nextStartedService.getByteExtra("action", 0)) }
        launchShortcut(7).let { assertEquals(AlbumSwitchActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className) }
        val a = runBlocking { albumDao.createAlbum("A") }
        val b = runBlocking { albumDao.createAlbum("B") }
        // Action 6 with album B switches to B, so A ends up disabled.
        Robolectric.buildActivity(Shortcut::class.java, Intent(app, Shortcut::class.java).putExtra("action", 6).putExtra("album", b)).setup()
        idleUntil { runBlocking { !albumDao.get(a)!!.isEnabled } }
        runBlocking { assertEquals(listOf(b), albumDao.getAll().first().filter { it.isEnabled }.map { it.id }) }
        // Action 2 carries no album and moves from B to A, the only other album.
        launchShortcut(2)
        idleUntil { runBlocking { albumDao.get(a)!!.isEnabled } }
        runBlocking { assertEquals(listOf(a), albumDao.getAll().first().filter { it.isEnabled }.map { it.id }) }
    }

    @Test
    fun tileTapChangesTheWallpaper() {
        // The tile is only created. onClick() is called directly and starts the service with
        // action byte 1.
        val tile = Robolectric.buildService(QSTileService::class.java).create().get()
        tile.onClick()
        val service = shadowOf(app).nextStartedService
        assertEquals(WallpaperService::class.java.name, service.component!!.className)
        assertEquals(1.toByte(), service.getByteExtra("action", 0))
    }
}
