/*
 * Drives the Wallpapers album screen under Robolectric with native graphics. A single test takes
 * one album through opening an image, selecting and removing it, and then each entry of the add
 * menu: several images, one image with a crop step, a folder, and the media-folder list. The
 * Compose rule attaches to the activity that ActivityScenario launches. answer() replies to each
 * launcher request the screen makes by taking the intent off the shadow activity and returning
 * RESULT_OK. Effects in the database are checked by polling the DAOs through waitFor(), and the
 * albums are cleared after each test.
 */
package de.prinomex.wallpaperChanger.settings

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.core.CoreTestSupport
import de.prinomex.wallpaperChanger.ui.crop.CropActivity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.Folder

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpapersTest {
    /**
     * An empty rule starts no activity of its own, so it finds the one that ActivityScenario
     * launches below.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Shared helper that supplies the app, the dependency component, the settings, the image files
     * and the albums used below.
     */
    private val t = CoreTestSupport()

    init {
        // JUnit builds a new instance for each test method, so this runs before every test.
        warmUpNativeGraphics()
    }

    @After
    fun tearDown() = clearAlbums(t.component)

    /** Runs the main looper until [condition] holds. */
    private fun waitFor(condition: () -> Boolean) {
        // Deadline of 30 s. Once it passes, check() throws IllegalStateException("timed out")
        // instead of looping forever.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs the posted main-thread work, such as results and UI updates. The sleep gives
            // background work time between polls.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Blocks on the DAO query and returns the album's paths in the order the DAO gives them, so it
     * can serve as a waitFor condition.
     */
    private fun paths(album: Int) = runBlocking { t.component.wallpaperDao().getForAlbum(album) }.map { it.path }

    /** Answers the launcher request the screen made last. */
    private fun answer(scenario: ActivityScenario<Wallpapers>, check: (Intent) -> Unit, data: Intent) = scenario.onActivity {
        // Takes the request off the shadow's queue, so each answer() must follow exactly one
        // launch by the screen.
        val request = shadowOf(it).nextStartedActivityForResult.intent
        check(request)
        // Delivers RESULT_OK with data for that request, as the system would when the launched
        // activity returns.
        shadowOf(it).receiveResult(request, Activity.RESULT_OK, data)
    }

    private fun menu(item: Int) {
        // Opens the menu behind the node tagged "add", then picks the entry whose label is the
        // given string resource.
        compose.onNodeWithTag("add").performClick()
        compose.onNodeWithText(t.app.getString(item)).performClick()
    }

    @Test
    fun albumGridOpensSelectsRemovesAndAdds() {
        // The folder step below queries unique work named "folderScan", so WorkManager must be set
        // up first.
        t.initWorkManager()
        val a = t.image("a.png")
        val b = t.image("b.png")
        val album = t.album(a, b)
        val scenario = ActivityScenario.launch<Wallpapers>(
            Intent(t.app, Wallpapers::class.java).putExtra("album", album).putExtra("name", "Holiday"))
        compose.onNodeWithText("Holiday").assertExists()
        // Grid cells are tagged with their image path. Waiting for b's cell means the loaded album
        // is on screen.
        compose.waitUntil(20_000) { compose.onAllNodesWithTag(b).fetchSemanticsNodes().isNotEmpty() }

        // A tap opens the image, a long tap selects it for removal.
        compose.onNodeWithTag(a).performClick()
        scenario.onActivity {
            val open = shadowOf(it).nextStartedActivityForResult.intent
            assertEquals(SingleImage::class.java.name, open.component!!.className)
            assertEquals(a, open.getStringExtra("path"))
        }
        compose.onNodeWithTag(a).performTouchInput { longClick() }
        compose.onNodeWithText("1 selected").assertExists()
        compose.onNodeWithText(t.app.getString(R.string.remove_from_album)).performClick()
        // Removal runs asynchronously, so this polls until only b is left.
        waitFor { paths(album) == listOf(b) }

        // Several images: only the image among the picked files is copied in.
        val text = File(t.app.filesDir, "notes.txt").apply { writeText("no image") }
        menu(R.string.add_images)
        // Two picked items, image c and a text file. The expected size of 2 is b plus c, so the
        // text file must be left out.
        val picked = ClipData.newRawUri("", Uri.fromFile(File(t.image("c.png")))).apply { addItem(ClipData.Item(Uri.fromFile(text))) }
        answer(scenario, {}, Intent().apply { clipData = picked })
        waitFor { paths(album).size == 2 }

        // One image: copied, cropped at the wallpaper's aspect, the crop's file added. (Scroll mode 1
        // keeps TargetSize off WallpaperManager, whose Robolectric shadow fails on SDK 35.)
        runBlocking { t.settings.setScrollMode(1) }
        menu(R.string.add_image)
        answer(scenario, {}, Intent().setData(Uri.fromFile(File(t.image("d.png")))))
        val cropped = t.image("cropped.png")
        // Copying runs before the crop launch, so this waits for the request. peek leaves it
        // queued for answer() to take.
        waitFor { var started = false; scenario.onActivity { started = shadowOf(it).peekNextStartedActivityForResult() != null }; started }
        answer(scenario, {
            assertEquals(CropActivity::class.java.name, it.component!!.className)
            // The crop must get a positive aspect, and its reply names the file that should enter
            // the album.
            assertTrue(it.getFloatExtra("aspect", 0f) > 0f)
        }, Intent().putExtra("imgPath", cropped))
        waitFor { cropped in paths(album) }

        // A folder: with the storage permission AddFolder opens; its result scans that album.
        shadowOf(t.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        menu(R.string.album_add_folder)
        answer(scenario, {
            assertEquals("de.prinomex.wallpaperChanger.settings.AddFolder", it.component!!.className)
            assertEquals(album, it.getIntExtra("album", -1))
        }, Intent().putExtra("album", album))
        // The folder result must enqueue exactly one unique "folderScan" job.
        val scans = WorkManager.getInstance(t.app).getWorkInfosForUniqueWork("folderScan").get()
        assertEquals(1, scans.size)
        // The job's input Data is read from its stored WorkSpec, to check that the scan targets
        // this album.
        val spec = WorkManagerImpl.getInstance(t.app).workDatabase.workSpecDao().getWorkSpec(scans[0].id.toString())!!
        assertEquals(album, spec.input.getInt("album", -1))

        // Media folders: the album's folder gone from the media store is listed ticked; untick, save.
        val gone = "/storage/emulated/0/Gone"
        // Links a folder path to the album, so the media-folder list has an entry for it.
        runBlocking { t.component.folderDao().insert(Folder(gone, album)) }
        menu(R.string.media_folders)
        // Folder rows are tagged "folder:" followed by the path.
        compose.waitUntil(20_000) { compose.onAllNodesWithTag("folder:$gone").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithTag("folder:$gone").performClick()
        compose.onNodeWithText(t.app.getString(R.string.save)).performClick()
        // After saving, the first emission of the album's folder flow must be empty.
        waitFor { runBlocking { t.component.folderDao().folderListForAlbum(album).first() }.isEmpty() }
    }
}
