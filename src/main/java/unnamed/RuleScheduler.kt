package unnamed

import android.Manifest
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.standin.LocationServicesStandIn
import de.prinomex.wallpaperChanger.receiver.RuleReceiver
import de.prinomex.wallpaperChanger.util.GeoFenceReceiver
import java.util.Calendar

/**
 * Arms the rules: a time rule (eventType 1, eventData "HH:MM@1010101", one flag per weekday from
 * Monday to Sunday) gets an alarm to RuleReceiver with "ruleId" and "notBefore" (the planned time);
 * a location rule (eventType 2, eventData "label@lat;lng") gets a geofence of 100 m around the place
 * (request id = rule id, on enter) whose events reach GeoFenceReceiver.
 */
object RuleScheduler {
    const val EVENT_TIME = 1
    const val EVENT_LOCATION = 2
    const val ACTION_NEXT_IMAGE = 1
    const val ACTION_SWITCH_ALBUM = 2

    /** The eventData of a time rule: "HH:MM@" and a '1' or '0' per weekday. */
    @JvmStatic
    fun timeData(hour: Int, minute: Int, days: List<Boolean>): String =
        "%02d:%02d@".format(hour, minute) + days.joinToString("") { if (it) "1" else "0" }

    /** The eventData of a location rule: "label@lat;lng". */
    @JvmStatic
    fun locationData(label: String, coordinates: String): String = "$label@$coordinates"

    /** Latitude and longitude of a location rule's eventData, or null. */
    @JvmStatic
    fun coordinates(eventData: String): Pair<Double, Double>? {
        val params = eventData.split("@", limit = 2).getOrNull(1)?.split(";") ?: return null
        val lat = params.getOrNull(0)?.toDoubleOrNull() ?: return null
        val lng = params.getOrNull(1)?.toDoubleOrNull() ?: return null
        return lat to lng
    }

    /** Index of the calendar's weekday in the flags: 0 = Monday ... 6 = Sunday. */
    @JvmStatic
    fun dayIndex(calendar: Calendar): Int = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7

    /**
     * The first time after [after] (ms) that a time rule's eventData names, or null when no
     * weekday is on or the time does not parse.
     */
    @JvmStatic
    fun nextTime(eventData: String, after: Long): Long? {
        val parts = eventData.split("@")
        val timeParts = parts[0].split(":")
        val hour = timeParts.getOrNull(0)?.toIntOrNull()?.coerceIn(0, 23) ?: return null
        val minute = timeParts.getOrNull(1)?.toIntOrNull()?.coerceIn(0, 59) ?: return null
        val flags = parts.getOrNull(1) ?: return null
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = after
        for (day in 0..7) {
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            if (calendar.timeInMillis > after && flags.getOrNull(dayIndex(calendar)) == '1') {
                return calendar.timeInMillis
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return null
    }

    /** Arms [rule]: its next alarm after [now], or its geofence. */
    @JvmStatic
    fun arm(context: Context, rule: Rule, now: Long = System.currentTimeMillis()) {
        when (rule.eventType) {
            EVENT_TIME -> {
                val time = nextTime(rule.eventData, now) ?: return
                AlarmUtil.setAlarm(context, AlarmManager.RTC_WAKEUP, time, alarmIntent(context, rule.id, time))
            }
            EVENT_LOCATION -> {
                // Play services keep geofences only with fine location.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
                val (lat, lng) = coordinates(rule.eventData) ?: return
                val fence = Geofence.Builder()
                    .setCircularRegion(lat, lng, 100f)
                    .setRequestId(rule.id.toString())
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                    .build()
                val request = GeofencingRequest.Builder().addGeofence(fence).build()
                LocationServicesStandIn.getGeofencingClient(context).addGeofences(request, geofenceIntent(context))
            }
        }
    }

    /** Removes the alarm and the geofence of rule [ruleId]. */
    @JvmStatic
    fun disarm(context: Context, ruleId: Int) {
        val pending = PendingIntent.getBroadcast(
            context, ruleId, Intent(context, RuleReceiver::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
        )
        if (pending != null) {
            context.getSystemService(AlarmManager::class.java)?.cancel(pending)
            pending.cancel()
        }
        LocationServicesStandIn.getGeofencingClient(context).removeGeofences(listOf(ruleId.toString()))
    }

    /** Deletes rule [ruleId] and removes its alarm or geofence. */
    @JvmStatic
    suspend fun delete(context: Context, ruleDao: RuleDao, ruleId: Int) {
        ruleDao.delete(ruleId)
        disarm(context, ruleId)
    }

    /** Arms every rule again (after boot or an update, which clear alarms and geofences). */
    @JvmStatic
    fun armAll(context: Context, rules: List<Rule>) {
        for (rule in rules) arm(context, rule)
    }

    /** The alarm of rule [ruleId], planned for [time]; the request code is the rule id. */
    @JvmStatic
    fun alarmIntent(context: Context, ruleId: Int, time: Long): PendingIntent =
        PendingIntent.getBroadcast(
            context, ruleId,
            Intent(context, RuleReceiver::class.java).putExtra("ruleId", ruleId).putExtra("notBefore", time),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

    /** The one PendingIntent of all geofences; mutable, as Play services add the event's extras. */
    @JvmStatic
    fun geofenceIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            context, 0, Intent(context, GeoFenceReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0),
        )
}
