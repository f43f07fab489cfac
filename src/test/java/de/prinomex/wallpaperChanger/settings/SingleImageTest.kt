/*
 * Opens SingleImage for one 400x300 image and checks several things: the size line it shows, the
 * intents behind "Open with" and "Share", and the dialog that explains why "Set as wallpaper"
 * changed nothing. Native graphics are warmed up on construction. tearDown removes the test's
 * albums, because the database is shared by every test in the JVM.
 */
package de.prinomex.wallpaperChanger.settings

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.core.CoreTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SingleImageTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val t = CoreTestSupport()

    init {
        // Runs for each test instance, before the activity starts any background decode.
        warmUpNativeGraphics()
    }

    @After
    fun tearDown() = clearAlbums(t.component)

    @Test
    fun showsImageInfoOpensSharesAndReportsWhyItIsNotSet() {
        val path = t.image("one.png", 400, 300)
        val album = t.album(path)
        val scenario = ActivityScenario.launch<SingleImage>(
            Intent(t.app, SingleImage::class.java).putExtra("path", path).putExtra("album", album))
        // The size text appears only after the image is decoded, hence the long timeout and the
        // substring match.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("400 x 300 px", substring = true).fetchSemanticsNodes().isNotEmpty() }
        scenario.onActivity { assertTrue(it.imageState.value != null) }

        // Open with: a viewer gets the FileProvider uri.
        compose.onNodeWithText(t.app.getString(R.string.open_with)).performClick()
        scenario.onActivity {
            val view = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            // The viewer gets a content uri from the app's FileProvider authority instead of a
            // file path.
            assertEquals("content", view.data!!.scheme)
            assertEquals("de.prinomex.wallpaperChanger.fileprovider", view.data!!.authority)
        }
        compose.onNodeWithText(t.app.getString(R.string.share_image)).performClick()
        // Sharing is wrapped in a chooser intent.
        scenario.onActivity { assertEquals(Intent.ACTION_CHOOSER, shadowOf(it).nextStartedActivity.action) }

        // Without the live wallpaper (or Muzei) nothing is set: the dialog says why and dismisses.
        compose.onNodeWithText(t.app.getString(R.string.set_as_wallpaper)).performClick()
        val why = t.app.getString(R.string.no_live_wallpaper)
        compose.waitUntil(20_000) { compose.onAllNodesWithText(why).fetchSemanticsNodes().isNotEmpty() }
        // Tapping OK must dismiss the dialog, which the next line confirms by the message being
        // gone.
        compose.onNodeWithText(t.app.getString(android.R.string.ok)).performClick()
        compose.onNodeWithText(why).assertDoesNotExist()
    }
}
