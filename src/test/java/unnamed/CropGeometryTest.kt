/*
 * Checks the crop geometry helpers against one fitted image rectangle: fitting, the first crop per
 * aspect, the ratio label, and moves, resizes and corner drags whose expected results stay inside
 * the image.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CropGeometryTest {
    private val fitted = Rect(250f, 0f, 750f, 500f)

    @Test
    fun bitmapIsFittedAndCentred() {
        assertEquals(fitted, fitRect(1000f, 500f, 400, 400))
    }

    @Test
    fun initialCropIsInsetAndTakesTheAspect() {
        assertEquals(Rect(300f, 50f, 700f, 450f), initialCrop(fitted, 0f))
        assertEquals(Rect(300f, 150f, 700f, 350f), initialCrop(fitted, 2f))
        assertEquals(Rect(375f, 0f, 625f, 500f), initialCrop(fitted, 0.5f))
    }

    @Test
    fun ratioLabelUsesTheSmallestWholeDenominator() {
        assertEquals("3:2", ratioLabel(1.5f))
        assertEquals("18:10", ratioLabel(1.77f))
        assertNull(ratioLabel(0f))
    }

    @Test
    fun movesAndResizesStayInsideTheImage() {
        val crop = Rect(300f, 150f, 700f, 350f)
        assertEquals(25f, cropStep(fitted))
        // The left edge at 300 minus 100 would be 200, past the image's 250, so the expected crop
        // stops at 250 and keeps its 400 px width.
        assertEquals(Rect(250f, 150f, 650f, 350f), moveCrop(crop, fitted, -100f, 0f))
        assertEquals(Rect(300f, 300f, 700f, 500f), moveCrop(crop, fitted, 0f, 400f))
        // grows by one step a side, keeping 2:1, capped at the image's width
        assertEquals(Rect(275f, 137.5f, 725f, 362.5f), resizeCrop(crop, fitted, 2f, 25f))
        // A 480 px width grown by 25 a side would be 530, more than the 500 px image, so the
        // expected crop takes the full width and a height of 250 to keep 2:1.
        assertEquals(Rect(250f, 125f, 750f, 375f), resizeCrop(Rect(260f, 130f, 740f, 370f), fitted, 2f, 25f))
        // a corner drag keeps the ratio and the opposite corner
        assertEquals(Rect(300f, 150f, 500f, 250f), dragCorner(crop, fitted, 2f, 3, Offset(500f, 400f), 10f))
    }
}
