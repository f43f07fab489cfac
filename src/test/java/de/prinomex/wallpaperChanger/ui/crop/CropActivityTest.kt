/*
 * Runs CropActivity on a generated 400×200 PNG with a requested aspect of 1. It waits until the
 * activity holds the decoded image, presses the control described by the platform's "OK" string,
 * and waits for the finish. The test then checks the result code, the size of the written crop,
 * and the removal of the source. Its own launch through ActivityScenario gives access to the
 * returned result.
 */
package de.prinomex.wallpaperChanger.ui.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowToast
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropActivityTest {
    /**
     * Creates no activity, so it works with the scenario launched in the test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun confirmWritesTheCropAndReturnsItsPath() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val source = File(context.cacheDir, "picked.png")
        source.outputStream().use { Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(context, CropActivity::class.java).putExtra("imgPath", source.path).putExtra("aspect", 1f)
        // Launching for a result makes scenario.result hold the code and data once the activity
        // finishes.
        val scenario = ActivityScenario.launchActivityForResult<CropActivity>(intent)
        // onActivity runs on the main thread, and the captured flag carries out whether imageState
        // holds a decoded image.
        compose.waitUntil(5_000) { var loaded = false; scenario.onActivity { loaded = it.imageState.value != null }; loaded }
        compose.onNodeWithContentDescription(context.getString(android.R.string.ok)).performClick()
        compose.waitUntil(5_000) {
            var finishing = true
            scenario.onActivity { finishing = it.isFinishing }
            // Checked on every poll, so any toast shown during the crop fails the test at once.
            assertNull(ShadowToast.getTextOfLatestToast())
            finishing
        }

        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        val out = scenario.result.resultData.getStringExtra("imgPath")!!
        // inJustDecodeBounds reads only the width and height. No pixels are decoded.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(out, options)
        // a 1:1 crop of a 2:1 image starts at the full 200 px height
        assertEquals(200.0, options.outWidth.toDouble(), 1.0)
        assertEquals(200.0, options.outHeight.toDouble(), 1.0)
        // the picked copy was the app's own file, so it is gone
        assertFalse(source.exists())
    }
}
