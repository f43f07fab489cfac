/*
 * Tests the home-screen widget. It checks AlbumChangeWorker.nextAlbum's ordering and the
 * PendingIntent that WidgetUpdater builds for each stored click action. It also covers the update
 * that draws the widget from its stored text and color, and WidgetConfig's save, cancel and
 * recreation paths. Finally, it checks Widget.AlbumReceiver switching albums or failing.
 * Per-widget settings go through the widget repository keyed by widget id, and each test uses its
 * own id from 301 to 304. Every album is deleted before each test.
 */
package de.prinomex.wallpaperChanger.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.Album
import unnamed.SingletonComponentImpl
import unnamed.WidgetDataRequest

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app = ApplicationProvider.getApplicationContext<WallpaperApp>()
    private val component get() = app.generatedComponent() as SingletonComponentImpl
    private val albumDao get() = component.albumDao()
    /**
     * A getter, so each use fetches the repository from its provider.
     */
    private val widgets get() = component.widgetRepositoryProvider.get()

    @Before
    fun clearAlbums() = runBlocking {
        albumDao.getAll().first().forEach { albumDao.deleteAlbum(it.id) }
    }

    @Test
    fun nextAlbumCyclesInNameOrderAndWraps() {
        // Ids 7, 3 and 9 are named A, B and C, so name order differs from id order.
        val albums = listOf(Album(7, "A", true, null), Album(3, "B", false, null), Album(9, "C", false, null))
        // From 3 (B) the next album is 9 (C). From 9 (C) it wraps to 7 (A). An id not in the list,
        // such as -1 or 42, gives the first album by name, 7. An empty list gives null.
        assertEquals(9, AlbumChangeWorker.nextAlbum(albums, 3)!!.id)
        assertEquals(7, AlbumChangeWorker.nextAlbum(albums, 9)!!.id)
        assertEquals(7, AlbumChangeWorker.nextAlbum(albums, -1)!!.id)
        assertEquals(7, AlbumChangeWorker.nextAlbum(albums, 42)!!.id)
        assertNull(AlbumChangeWorker.nextAlbum(emptyList(), -1))
    }

    @Test
    fun eachClickActionHasItsIntent() = runBlocking {
        val id = 301
        // Stores the action and action album 12 for widget 301, then returns the shadow of the
        // built PendingIntent, or null if none is built.
        fun saved(action: Int) = runBlocking {
            widgets.setAction(id, action)
            widgets.setActionAlbum(id, 12)
            WidgetUpdater().createPendingIntent(app, id, widgets)?.let { shadowOf(it) }
        }
        saved(0)!!.let {
            assertTrue(it.isServiceIntent)
            assertEquals(ComponentName(app, WallpaperService::class.java), it.savedIntent.component)
            assertEquals(1.toByte(), it.savedIntent.getByteExtra("action", 0))
            assertTrue(it.savedIntent.getBooleanExtra("toast", false))
            // The request code is the widget id, so each widget gets its own PendingIntent.
            assertEquals(id, it.requestCode)
        }
        saved(1)!!.let { assertTrue(it.isActivityIntent); assertEquals(WallpaperSwitchActivity::class.java.name, it.savedIntent.component!!.className) }
        // Action 2 broadcasts to AlbumReceiver with no albumId, while action 5 below carries the
        // stored album 12.
        saved(2)!!.let {
            assertTrue(it.isBroadcastIntent)
            assertEquals(Widget.AlbumReceiver::class.java.name, it.savedIntent.component!!.className)
            assertTrue(it.savedIntent.getBooleanExtra("showToast", false))
            assertTrue(!it.savedIntent.hasExtra("albumId"))
        }
        saved(3)!!.let { assertTrue(it.isActivityIntent); assertEquals(OpenCurrentImage::class.java.name, it.savedIntent.component!!.className) }
        saved(4)!!.let { assertTrue(it.isServiceIntent); assertEquals(6.toByte(), it.savedIntent.getByteExtra("action", 0)) }
        saved(5)!!.let {
            assertTrue(it.isBroadcastIntent)
            assertEquals(12, it.savedIntent.getIntExtra("albumId", 0))
            assertTrue(it.savedIntent.getBooleanExtra("showToast", false))
        }
        saved(6)!!.let { assertTrue(it.isActivityIntent); assertEquals(AlbumSwitchActivity::class.java.name, it.savedIntent.component!!.className) }
        // Action 7 has no click target.
        assertNull(saved(7))
    }

    @Test
    fun updateBuildsTheWidgetFromItsSettings() {
        val id = 302
        val manager = AppWidgetManager.getInstance(app)
        // Binding the id to the Widget provider lets the shadow manager hold the views built for
        // it.
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, Widget::class.java))
        runBlocking {
            widgets.setText(id, "Hello")
            widgets.setColor(id, Color.RED)
        }
        // An explicit update broadcast for this one id, as the widget host would send.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, Widget::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        // The update runs asynchronously, so this polls until the RemoteViews applied for the id
        // show the stored text.
        idleUntil { shadowOf(manager).getViewFor(id)?.findViewById<TextView>(R.id.label)?.text?.toString() == "Hello" }
        val view = shadowOf(manager).getViewFor(id)
        val label = view.findViewById<TextView>(R.id.label)!!
        assertEquals("Hello", label.text.toString())
        assertEquals(Color.RED, label.currentTextColor)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.background)!!.visibility)
    }

    @Test
    fun configSavesTheWidgetAndReturnsOk() {
        val a = runBlocking { albumDao.createAlbum("Beach") }
        val id = 303
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(id, ComponentName(app, Widget::class.java))
        val controller = Robolectric.buildActivity(WidgetConfig::class.java,
            Intent(app, WidgetConfig::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup()
        val activity = controller.get()
        // Albums load in the background, so this waits for the state list before clicking.
        idleUntil { activity.albums.value.isNotEmpty() }
        clickText(activity, app.getString(R.string.widget_action_switch_album))
        // The color is set straight on the activity's state instead of through a color picker.
        activity.color.intValue = Color.BLUE
        clickText(activity, app.getString(R.string.widget_save))
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result carries the widget id back, as the app widget configure contract requires.
        assertEquals(id, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        runBlocking {
            // The stored values show that the last argument picks the setting: 0 holds action 5, 1
            // holds album a, and 3 holds the color.
            assertEquals(5, WidgetDataRequest<Int>(widgets.widgetDao.getAll(), id, 0).first())
            assertEquals(a, WidgetDataRequest<Int>(widgets.widgetDao.getAll(), id, 1).first())
            assertEquals(Color.BLUE, WidgetDataRequest<Int>(widgets.widgetDao.getAll(), id, 3).first())
        }
    }

    @Test
    fun configCancelsWithoutSavingAndKeepsItsStateOverRecreation() {
        val controller = Robolectric.buildActivity(WidgetConfig::class.java,
            Intent(app, WidgetConfig::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 304)).setup()
        controller.get().color.intValue = Color.GREEN
        controller.get().ownIcon.value = "/icon.png"
        // The color and the custom icon path must both survive the activity being recreated.
        controller.recreate()
        val activity = controller.get()
        assertEquals(Color.GREEN, activity.color.intValue)
        assertEquals("/icon.png", activity.ownIcon.value)
        clickText(activity, app.getString(android.R.string.cancel))
        assertTrue(activity.isFinishing)
        // Cancel finishes at once with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun albumReceiverSwitchesToTheNextAlbum() {
        // The receiver's work runs in place through the synchronous test executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(app.workerFactory).build())
        val c = runBlocking { albumDao.createAlbum("C") }
        val b = runBlocking { albumDao.createAlbum("B") }
        // Last album B, with the names sorted B then C, makes C the next album, although C was
        // created first.
        runBlocking { widgets.setLastAlbum(b) }
        // onReceive is called directly with no albumId, so the receiver moves to the next album.
        Widget.AlbumReceiver().onReceive(app, Intent(app, Widget.AlbumReceiver::class.java).putExtra("showToast", true))
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        runBlocking {
            assertEquals(listOf(c), albumDao.getAll().first().filter { it.isEnabled }.map { it.id })
            // The widget's lastAlbum follows the switch to C.
            assertEquals(c, widgets.lastAlbum.first())
        }
        assertEquals(app.getString(R.string.changed_album, "C"), ShadowToast.getTextOfLatestToast())
        val started = shadowOf(app).nextStartedService
        assertEquals(WallpaperService::class.java.name, started.component!!.className)
        // After switching, the receiver starts WallpaperService with action byte 1.
        assertEquals(1.toByte(), started.getByteExtra("action", 0))
    }

    @Test
    fun unknownAlbumFailsWithItsToastAndChangesNothing() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(app.workerFactory).build())
        val a = runBlocking { albumDao.createAlbum("A") }
        // An album id of -1 matches no album.
        Widget.AlbumReceiver().onReceive(app, Intent(app, Widget.AlbumReceiver::class.java).putExtra("albumId", -1))
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // The toast formats failed_modify_this_album with the id as text, "-1".
        assertEquals(app.getString(R.string.failed_modify_this_album, "-1"), ShadowToast.getTextOfLatestToast())
        // Album A keeps the enabled state it was created with.
        runBlocking { assertTrue(albumDao.get(a)!!.isEnabled) }
    }
}
