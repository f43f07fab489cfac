package de.prinomex.wallpaperChanger.share

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.ShareWithActivity
import de.prinomex.wallpaperChanger.WallpaperService
import de.prinomex.wallpaperChanger.core.CoreTestSupport
import de.prinomex.wallpaperChanger.settings.clearAlbums
import de.prinomex.wallpaperChanger.settings.warmUpNativeGraphics
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareWithActivityTest {
    private val t = CoreTestSupport()

    init {
        warmUpNativeGraphics()
    }

    @After
    fun tearDown() = clearAlbums(t.component)
    /**
     * Property initializers run in order, so t already exists when its component is read here.
     */
    private val albums = t.component.albumDao()

    private fun share(vararg files: File): ShareWithActivity {
        val uris = files.map { Uri.fromFile(it) }
        // One URI goes in as a single EXTRA_STREAM, and more go in as a parcelable ArrayList under
        // the same key.
        val intent = if (uris.size == 1) Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        else Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        // setup() runs the activity through its creation lifecycle, so the share is handled before
        // this returns.
        return Robolectric.buildActivity(ShareWithActivity::class.java, intent.setType("image/*")).setup().get()
    }

    private fun dialog(): AlertDialog {
        // The dialog can appear only after albums load in the background, so this polls for it.
        t.waitFor("dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    @Test
    fun severalAlbumsArePickedFromAndTheImagesGoToTheChosenOne() = runBlocking {
        albums.createAlbum("Beach")
        val mountains = albums.createAlbum("Mountains")
        val text = File(t.app.filesDir, "x.txt").apply { writeText("no image") }
        // Three shared files with a text file in the middle. Only the two PNGs count as images.
        val activity = share(File(t.image("s1.png")), text, File(t.image("s2.png")))

        val picker = shadowOf(dialog())
        val names = picker.items.map { it.toString() }
        assertTrue(names.containsAll(listOf("Beach", "Mountains")))
        // The item is chosen by its index in the list, so the test does not depend on the order in
        // which the picker lists the albums.
        picker.clickOnItem(names.indexOf("Mountains"))
        t.waitFor("finish") { activity.isFinishing }

        // Only the two images are saved, into the chosen album; then the wallpaper changes.
        assertEquals(2, t.component.wallpaperDao().getForAlbum(mountains).size)
        assertEquals("2 images added to Mountains.", ShadowToast.getTextOfLatestToast())
        // The service start is recorded on the application's shadow, not on the activity's.
        val service = shadowOf(t.app).nextStartedService
        assertEquals(WallpaperService::class.java.name, service.component!!.className)
        // The action byte 1 goes to WallpaperService in the same way the tile and shortcut tests
        // expect for a wallpaper change.
        assertEquals(1.toByte(), service.getByteExtra("action", 0))
    }

    @Test
    fun oneAlbumTakesTheImageAtOnceAndNoneAsksToOpenTheApp() = runBlocking {
        // Deletes every album, so the first share meets the case with no target.
        for (album in albums.getAll().first()) albums.deleteAlbum(album.id)
        share(File(t.image("n.png")))
        assertEquals(t.app.getString(R.string.share_no_targets), shadowOf(dialog()).message.toString())

        val only = albums.createAlbum("Only")
        // With exactly one album there is no picker: the image goes straight in and the activity
        // finishes.
        val activity = share(File(t.image("o.png")))
        t.waitFor("finish") { activity.isFinishing }
        assertEquals(1, t.component.wallpaperDao().getForAlbum(only).size)
        assertEquals("Image added to Only.", ShadowToast.getTextOfLatestToast())
    }
}
