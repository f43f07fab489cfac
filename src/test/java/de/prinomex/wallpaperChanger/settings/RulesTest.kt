/*
 * Tests rules from three sides. The pure helpers RuleScheduler.nextTime and RuleSaver.toRule are
 * checked with worked values. The AddRule and Map activities are checked for what they save and
 * return. The receiving side (RuleReceiver, geofence entry and the boot broadcast to
 * WallpaperController) is observed through Robolectric's shadow AlarmManager, its started services
 * and GeofencingStandIn.requestIds. Rules are stored through the app's ruleDao. Asynchronous
 * effects are awaited with until, which idles the main looper between polls.
 */
package de.prinomex.wallpaperChanger.settings

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.click
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.standin.GeofencingStandIn
import de.prinomex.wallpaperChanger.WallpaperApp
import de.prinomex.wallpaperChanger.WallpaperService
import de.prinomex.wallpaperChanger.receiver.RuleReceiver
import de.prinomex.wallpaperChanger.receiver.WallpaperController
import java.util.Calendar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ActionKind
import unnamed.Album
import unnamed.RuleSaver
import unnamed.RuleScheduler
import unnamed.RuleScheduler.ACTION_NEXT_IMAGE
import unnamed.RuleScheduler.ACTION_SWITCH_ALBUM
import unnamed.RuleScheduler.EVENT_LOCATION
import unnamed.RuleScheduler.EVENT_TIME
import unnamed.RuleState
import unnamed.RuleType
import unnamed.SingletonComponentImpl
import unnamed.Rule as RuleRow

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: WallpaperApp = ApplicationProvider.getApplicationContext()
    private val dao get() = (app.generatedComponent() as SingletonComponentImpl).ruleDao()
    /** The intents of the scheduled alarms. */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .map { shadowOf(it.operation).savedIntent }

    /**
     * Builds the time in the default time zone with seconds and milliseconds set to zero, so
     * comparisons with nextTime are exact.
     */
    private fun at(day: Int, hour: Int, minute: Int): Long =
        Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, day, hour, minute, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis

    /**
     * Gives up after 200 polls, each idling the main looper and then sleeping 20 ms, which is
     * about 4 seconds.
     */
    private fun until(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    /**
     * Grants fine, coarse and background location and switches location on, which location rules
     * and the map picker need.
     */
    private fun allowLocation() {
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    @Test
    fun nextTimeIsTheNextEnabledWeekday() {
        val wednesday = at(16, 10, 0) // 2026-12-16 is a Wednesday; flags run Monday..Sunday
        // The third flag is Wednesday, and 12:30 is still ahead of 10:00, so the result is the
        // same day.
        assertEquals(at(16, 12, 30), RuleScheduler.nextTime("12:30@0010000", wednesday))
        // 08:00 has already passed on the only enabled day, so the result moves a full week ahead,
        // from day 16 to day 23.
        assertEquals(at(23, 8, 0), RuleScheduler.nextTime("08:00@0010000", wednesday))
        // Only the Sunday flag is set, so the result is the coming Sunday, four days on.
        assertEquals(at(20, 8, 0), RuleScheduler.nextTime("08:00@0000001", wednesday))
        // The rule time equals now exactly, and the result is the next day, so an equal instant
        // counts as past.
        assertEquals(at(17, 10, 0), RuleScheduler.nextTime("10:00@1111111", wednesday))
        // With no day enabled, there is no next time.
        assertNull(RuleScheduler.nextTime("08:00@0000000", wednesday))
    }

    @Test
    fun formBecomesEventAndActionData() {
        // Monday and Sunday are on, which is encoded below as 1000001.
        val days = listOf(true, false, false, false, false, false, true)
        val albums = listOf(Album(3, "Beach", true, null))
        val time = RuleState(RuleType.TIME, 7, 5, days, "", null, ActionKind.NEXT_IMAGE, listOf("Beach"), 0, false, true)
        // Id -1 becomes 0 for a new row. Hour 7 and minute 5 are zero-padded to "07:05". The
        // next-image action carries empty action data.
        assertEquals(RuleRow(0, EVENT_TIME, "07:05@1000001", ACTION_NEXT_IMAGE, ""), RuleSaver.toRule(time, -1, albums))
        val place = time.copy(mode = RuleType.LOCATION, location = "Home", coordinates = "48.1;11.5", action = ActionKind.SWITCH_ALBUM)
        // The given id 5 is kept and the event data is "place@coordinates". For a switch-album
        // action, the chosen album name is mapped through albums to its id, so Beach becomes "3".
        assertEquals(RuleRow(5, EVENT_LOCATION, "Home@48.1;11.5", ACTION_SWITCH_ALBUM, "3"), RuleSaver.toRule(place, 5, albums))
        // A location rule without a place name yields no rule at all.
        assertNull(RuleSaver.toRule(place.copy(location = null), 5, albums))
    }

    @Test
    fun addRuleSavesOnBackAndArmsTheAlarm() {
        val scenario = ActivityScenario.launch<AddRule>(Intent(app, AddRule::class.java))
        lateinit var activity: AddRule
        scenario.onActivity { activity = it }
        // The form's state loads asynchronously; setTime before that point could be overwritten.
        until { activity.getViewModel().stateHolder.value.loaded }
        activity.getViewModel().setTime(7, 30)
        // Pressing back is what saves the form. The only field set is the time, so the defaults
        // (every day, next image) go into the row.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        until { runBlocking { dao.getAll().first() }.isNotEmpty() }
        val rule = runBlocking { dao.getAll().first() }.single { it.eventData == "07:30@1111111" }
        assertEquals(ACTION_NEXT_IMAGE, rule.actionType)
        // Saving also arms an alarm whose intent targets RuleReceiver.
        until { alarms.any { it.component?.className == RuleReceiver::class.java.name } }
    }

    @Test
    fun mapResultSetsThePlaceAndCancelFallsBackToTime() {
        allowLocation()
        val scenario = ActivityScenario.launch<AddRule>(Intent(app, AddRule::class.java))
        lateinit var activity: AddRule
        scenario.onActivity { activity = it }
        until { activity.getViewModel().stateHolder.value.loaded }
        // a location rule without a place opens the map picker on resume
        fun pickOnResume(): Intent {
            scenario.onActivity { it.getViewModel().setDisplayMode(RuleType.LOCATION) }
            // Stepping down to STARTED and back to RESUMED makes onResume run again, and that
            // opens the picker.
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            val pick = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals(Map::class.java.name, pick.component?.className)
            return pick
        }
        // Cancelling the picker returns the form to TIME mode, which is why pickOnResume switches
        // to LOCATION before each round.
        shadowOf(activity).receiveResult(pickOnResume(), Activity.RESULT_CANCELED, null)
        assertEquals(RuleType.TIME, activity.getViewModel().stateHolder.value.mode)
        shadowOf(activity).receiveResult(pickOnResume(), Activity.RESULT_OK, Intent().putExtra("location", LatLng(48.1, 11.5)))
        val state = activity.getViewModel().stateHolder.value
        assertEquals("48.1, 11.5", state.location)
        assertEquals("48.1;11.5", state.coordinates)
    }

    @Test
    fun mapReturnsTheTappedPlace() {
        allowLocation()
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1; longitude = 11.5; time = 1 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here)
        // Launched for result so that the result code and data the activity sets can be read
        // afterwards.
        val scenario = ActivityScenario.launchActivityForResult<Map>(Intent(app, Map::class.java))
        compose.waitForIdle()
        // Clicking the centre of the map node is expected to return the last known location set
        // above, within 0.001 degrees.
        compose.onNodeWithTag("GoogleMap").performTouchInput { click(center) }
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        val picked = scenario.result.resultData.getParcelableExtra("location", LatLng::class.java)!!
        assertEquals(48.1, picked.latitude, 0.001)
        assertEquals(11.5, picked.longitude, 0.001)
    }

    @Test
    fun ruleReceiverRunsTheActionNotBeforeItsTime() {
        // insert returns the new row id as a Long, and the receiver's extra is an Int.
        val id = runBlocking { dao.insert(RuleRow(0, EVENT_TIME, "08:00@1111111", ACTION_NEXT_IMAGE, "")) }.toInt()
        // notBefore is Long.MAX_VALUE, so the time has not come. The receiver only schedules an
        // alarm and starts no service, as the next two lines check.
        app.sendBroadcast(Intent(app, RuleReceiver::class.java).putExtra("ruleId", id).putExtra("notBefore", Long.MAX_VALUE))
        until { alarms.isNotEmpty() }
        assertNull(shadowOf(app).peekNextStartedService())
        // A notBefore of 0 lies in the past, so the rule's action runs now and starts
        // WallpaperService.
        app.sendBroadcast(Intent(app, RuleReceiver::class.java).putExtra("ruleId", id).putExtra("notBefore", 0L))
        until { shadowOf(app).peekNextStartedService() != null }
        val started = shadowOf(app).nextStartedService
        assertEquals(WallpaperService::class.java.name, started.component?.className)
        assertEquals(1.toByte(), started.getByteExtra("action", 0))
    }

    @Test
    fun enteringTheGeofenceRunsTheRule() {
        allowLocation()
        val rule = RuleRow(0, EVENT_LOCATION, "Home@48.1;11.5", ACTION_NEXT_IMAGE, "")
        val id = runBlocking { dao.insert(rule) }.toInt()
        // The row was inserted with id 0, so it is armed with the id the database assigned.
        RuleScheduler.arm(app, rule.copy(id = id))
        // 0.0003 degrees of latitude is about 33 m north of the rule's point.
        val there = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1003; longitude = 11.5; time = 2 }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(there)
        until { shadowOf(app).peekNextStartedService() != null }
        assertEquals(WallpaperService::class.java.name, shadowOf(app).nextStartedService.component?.className)
    }

    @Test
    fun bootArmsEveryRuleAndDeleteDisarms() {
        allowLocation()
        // Removes any ids that earlier tests left registered, so the check below can only pass
        // through this boot.
        GeofencingStandIn.removeGeofences(GeofencingStandIn.requestIds().toList())
        val time = runBlocking { dao.insert(RuleRow(0, EVENT_TIME, "08:00@1111111", ACTION_NEXT_IMAGE, "")) }.toInt()
        val place = runBlocking { dao.insert(RuleRow(0, EVENT_LOCATION, "Home@48.1;11.5", ACTION_NEXT_IMAGE, "")) }.toInt()
        // The boot action is sent explicitly to WallpaperController, which re-arms all stored
        // rules.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, WallpaperController::class.java))
        // The location rule's geofence is registered under its row id as a string.
        until { place.toString() in GeofencingStandIn.requestIds() }
        assertTrue(alarms.any { it.getIntExtra("ruleId", 0) == time })
        // Deleting removes both the geofence and the row, as the two checks below confirm.
        runBlocking { RuleScheduler.delete(app, dao, place) }
        assertTrue(place.toString() !in GeofencingStandIn.requestIds())
        assertNull(runBlocking { dao.get(place) })
    }
}
