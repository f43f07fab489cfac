/*
 * Opens the Settings screen, taps Donate and works the dialog that ShadowDialog reports as the
 * latest. In that dialog a spinner selects a product, a label names it, and the ok button reads
 * Buy or Already bought. Purchases are read from the app's purchase DAO. StandInBilling is reset
 * as each test instance is built, and reportPurchase pushes a store purchase into the app. Labels
 * and button states change asynchronously, so checks poll through compose.waitUntil while idling
 * the main looper.
 */
package de.prinomex.wallpaperChanger.settings

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import de.prinomex.wallpaperChanger.R
import de.prinomex.wallpaperChanger.WallpaperApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.Purchase
import unnamed.SingletonComponentImpl

/** Donations: the billing dialog of the main screen against the billing stand-in (which answers unpaid). */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * JUnit builds a new instance for each test, so the reset runs before every activity launch.
     */
    init {
        BillingClient.StandInBilling.reset()
    }

    private val app = ApplicationProvider.getApplicationContext<WallpaperApp>()
    private val purchases get() = (app.generatedComponent() as SingletonComponentImpl).purchaseDao()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the screen, opens the dialog from the albums page and selects the product at `position`. */
    private fun openDialog(position: Int): Dialog {
        ActivityScenario.launch<Settings>(Intent(app, Settings::class.java))
        compose.onNodeWithText("Donate").performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The selection is followed by an idle so that its listener has run before the dialog is
        // handed back.
        spinner(dialog).setSelection(position)
        idle()
        return dialog
    }

    private fun button(dialog: Dialog) = dialog.findViewById<Button>(R.id.ok)!!
    private fun spinner(dialog: Dialog) = dialog.findViewById<Spinner>(R.id.select_album)!!

    /**
     * waitUntil only re-evaluates the check; idling inside it lets work posted to the main looper
     * run between tries, and the wait fails after 5 s.
     */
    private fun waitFor(check: () -> Boolean) = compose.waitUntil(5_000) { idle(); check() }

    @Test
    fun dialogListsProductsAndChoosingOneSetsLabelAndButton() {
        // A stored five_donation row with state 1 is what later makes position 3 read Already
        // bought and disables the button.
        runBlocking { purchases.insert(Purchase("o1", 1, "five_donation", 1L)) }
        val dialog = openDialog(1)
        // Four products fill the spinner.
        assertEquals(4, spinner(dialog).adapter.count)
        assertEquals("Small donation", dialog.findViewById<TextView>(R.id.album_label)!!.text.toString())
        waitFor { button(dialog).text == "Buy" && button(dialog).isEnabled }

        spinner(dialog).setSelection(3)
        waitFor { button(dialog).text == "Already bought" && !button(dialog).isEnabled }
    }

    @Test
    fun buyEndsUnpaidWithTheAppsMessage() {
        val dialog = openDialog(1)
        button(dialog).performClick()
        compose.waitUntil(5_000) {
            idle()
            compose.onAllNodesWithText("The purchase was not completed").fetchSemanticsNodes().isNotEmpty()
        }
        // An unpaid end stores no purchase row.
        assertTrue(runBlocking { purchases.getAll().first() }.isEmpty())
    }

    @Test
    fun purchaseReportedByTheStoreIsStoredAndShownAsOwned() {
        val dialog = openDialog(2)
        waitFor { button(dialog).isEnabled }
        BillingClient.StandInBilling.reportPurchase(com.android.billingclient.api.Purchase(
            """{"orderId":"GPA.1","productId":"two_donation","purchaseState":0,"purchaseTime":5,"purchaseToken":"t"}""", ""))
        waitFor { runBlocking { purchases.getAll().first() }.any { it.productId == "two_donation" && it.state == 1 } }

        // Moving away to 0 and back to 2 makes the selection listener run for position 2 again, so
        // the button reflects the purchase stored meanwhile.
        spinner(dialog).setSelection(0)
        idle()
        spinner(dialog).setSelection(2)
        waitFor { button(dialog).text == "Already bought" && !button(dialog).isEnabled }
        assertFalse(button(dialog).isEnabled)
    }
}
