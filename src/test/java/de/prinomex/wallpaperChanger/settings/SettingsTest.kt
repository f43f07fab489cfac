/*
 * Drives the Compose pages of the Settings activity and checks their effects in the app's database
 * and settings store. start opens a page through the "page" extra: the tests use 0 for albums, 1
 * for rotation and 2 for rescan. waitFor polls for up to 5 seconds; each poll idles the paused
 * main looper, where view-model work waits, and then evaluates a suspend check. The last two tests
 * involve LiveWallpaper engines and WallpaperService, and they clear the static engines set in
 * finally so later tests see no live wallpaper.
 */
package de.prinomex.wallpaperChanger.settings

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import de.prinomex.wallpaperChanger.LiveWallpaper
import de.prinomex.wallpaperChanger.WallpaperApp
import de.prinomex.wallpaperChanger.WallpaperService
import de.prinomex.wallpaperChanger.core.CoreTestSupport
import de.prinomex.wallpaperChanger.core.NoDescriptionWallpaperManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.SingletonComponentImpl
import unnamed.TargetSize
import unnamed.WallpaperEntry

/** The launcher screen through the real activity, the app's component, database and settings store. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<WallpaperApp>()
    private val component get() = app.generatedComponent() as SingletonComponentImpl
    /**
     * A getter, so the store is fetched from the provider on each access.
     */
    private val store get() = component.settingsRepositoryProvider.get()

    private fun start(page: Int = 0): ActivityScenario<Settings> =
        ActivityScenario.launch(Intent(app, Settings::class.java).putExtra("page", page))

    private fun waitFor(check: suspend () -> Boolean) = compose.waitUntil(5_000) {
        // View-model work is queued on the (paused) main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // The check may read flows or DAOs, so it is run blocking inside the non-suspending
        // waitUntil predicate.
        runBlocking { check() }
    }

    @Test
    fun mainScreenShowsAlbumsFromDatabase() {
        runBlocking {
            // createAlbum returns the new album's id, which the wallpaper row is then tied to.
            val id = component.albumDao().createAlbum("Holiday")
            component.wallpaperDao().insertAll(listOf(WallpaperEntry(id, 1, 0L, "/sdcard/a.jpg")))
        }
        start()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Holiday").fetchSemanticsNodes().isNotEmpty() }
        // A single entry is shown in the singular, "1 image".
        compose.onNodeWithText("1 image").assertIsDisplayed()
    }

    @Test
    fun albumsPageCreatesRenamesDeletesAndOpens() {
        val scenario = start()
        val albums = component.albumDao()
        // The intro shows once the albums and the settings are read, off the main thread.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Got it").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Got it").performClick()
        // Waits until the dismissal is stored under INTRO_SHOWN in the DataStore preferences.
        waitFor { store.dataStore.data.first()[unnamed.AlbumSettingsViewModel.INTRO_SHOWN] == true }

        compose.onNodeWithText("New album").performClick()
        // The name is entered with surrounding spaces, and the wait below expects the stored name
        // to be exactly "Trip".
        compose.onNode(hasSetTextAction()).performTextReplacement("  Trip ")
        compose.onNodeWithText("OK").performClick()
        waitFor { albums.getAll().first().map { it.name } == listOf("Trip") }

        // Same name again: refused, and the snackbar says so.
        compose.onNodeWithText("New album").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Trip")
        compose.onNodeWithText("OK").performClick()
        // The album list stays at the single "Trip", and only the snackbar reports the refusal.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("An album of that name exists already").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Rename").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Trips")
        compose.onNodeWithText("OK").performClick()
        waitFor { albums.getAll().first().map { it.name } == listOf("Trips") }

        compose.onNodeWithText("Trips").performClick()
        scenario.onActivity { activity ->
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals("de.prinomex.wallpaperChanger.settings.Wallpapers", opened.component!!.className)
            assertEquals("Trips", opened.getStringExtra("name"))
            // The Wallpapers activity receives both the album's name and its database id.
            assertEquals(runBlocking { albums.getAll().first().single().id }, opened.getIntExtra("album", -1))
        }

        compose.onNodeWithText("Delete").performClick()
        // After the first Delete, two nodes have that text; the second one is the confirming
        // button.
        compose.onAllNodesWithText("Delete")[1].performClick()
        waitFor { albums.getAll().first().isEmpty() }
    }

    @Test
    fun rotationPageStoresIntervalUnlockAndTap() {
        start(page = 1)
        // Tapping the current value "30 min" opens the choices, and picking "1 h" stores an
        // interval of 60.
        compose.onNodeWithText("30 min").performClick()
        compose.onNodeWithText("1 h").performClick()
        waitFor { store.interval.first() == 60 }
        compose.onNodeWithText("Change on unlock").performClick()
        compose.onNodeWithText("Change on double tap").performClick()
        // Both toggles start off, so a single click on each makes both true.
        waitFor { store.unlock.first() && store.tap.first() }
    }

    @Test
    @Config(shadows = [NoDescriptionWallpaperManager::class])
    fun rescanPageStoresItsSettings() {
        start(page = 2)
        compose.onNodeWithText("Rescan folders automatically").performClick()
        waitFor { store.rescanEnabled.first() }
        compose.onNodeWithText("12 h").performClick()
        compose.onNodeWithText("24 h").performClick()
        // Same pattern as the interval: tapping the current value "12 h" opens the choices, and
        // "24 h" is stored as 24.
        waitFor { store.rescanInterval.first() == 24 }
        compose.onNodeWithText("Random order").performScrollTo().performClick()
        waitFor { store.randomOrder.first() }
        compose.onNodeWithText("Show the whole image").performScrollTo().performClick()
        compose.onNodeWithText("Scroll with the home screens").performScrollTo().performClick()
        // Each of the two options stores the value 1 in its own setting.
        waitFor { store.scaleMode.first() == 1 && store.scrollMode.first() == 1 }
        compose.onNodeWithText("Screen size", substring = true).performScrollTo().assertIsDisplayed()
    }

    @Test
    fun liveWallpaperStateFollowsBroadcasts() {
        start()
        compose.onNodeWithText("Set live wallpaper").assertIsDisplayed()
        // Creating an engine adds it to LiveWallpaper.engines. After the broadcast, the screen no
        // longer offers to set the live wallpaper.
        org.robolectric.Robolectric.setupService(LiveWallpaper::class.java).onCreateEngine()
        try {
            // setPackage restricts the broadcast to the app's own receivers.
            app.sendBroadcast(Intent("de.prinomex.wallpaperChanger.LIVE_WALLPAPER_STATE_CHANGED").setPackage(app.packageName))
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitUntil(5_000) { compose.onAllNodesWithText("Set live wallpaper").fetchSemanticsNodes().isEmpty() }
        } finally {
            synchronized(LiveWallpaper.engines) { LiveWallpaper.engines.clear() }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = [NoDescriptionWallpaperManager::class])
    fun leavingAfterAFitChangeAppliesTheImageAtTheNewFit() {
        // Called on the test thread before any background decode, as the helper's own comment
        // requires.
        warmUpNativeGraphics()
        val t = CoreTestSupport()
        t.album(t.image("a.png"))
        val engine = t.liveEngine()
        try {
            val scenario = start(page = 2)
            // Leaving without a change starts nothing.
            scenario.moveToState(Lifecycle.State.STARTED)
            assertNull(shadowOf(app).peekNextStartedService())
            scenario.moveToState(Lifecycle.State.RESUMED)
            compose.onNodeWithText("Show the whole image").performScrollTo().performClick()
            waitFor { store.scaleMode.first() == 1 }
            // Leaving after the fit change is what starts WallpaperService.
            scenario.moveToState(Lifecycle.State.STARTED)
            val service = shadowOf(app).nextStartedService
            assertEquals(WallpaperService::class.java.name, service.component!!.className)
            assertEquals(1.toByte(), service.getByteExtra("action", 0))
            // Robolectric records started services without running them, so the test creates the
            // service and delivers the recorded intent itself.
            org.robolectric.Robolectric.buildService(WallpaperService::class.java, service).create().startCommand(0, 1)
            t.waitFor("image at the new fit") { engine.currentBitmap != null }
            val target = runBlocking { TargetSize.load(app, store) }
            // The applied bitmap has exactly the size TargetSize computes from the stored
            // settings, which shows the new fit was used.
            assertEquals(target.width to target.height, engine.currentBitmap.width to engine.currentBitmap.height)
        } finally {
            synchronized(LiveWallpaper.engines) { LiveWallpaper.engines.clear() }
        }
    }
}
