// Stand-in for the Google Play services runtime (the service side of play-services-base and
// play-services-location), which cannot run here. It offers only what the app's code asks of it:
// - GoogleApiAvailabilityStandIn: Play services count as available (ConnectionResult.SUCCESS);
// - LocationServicesStandIn.getFusedLocationProviderClient(ctx).getLastLocation(): the newest last
//   known location of the platform LocationManager's enabled providers;
// - LocationServicesStandIn.getGeofencingClient(ctx): geofences are kept in this process; platform
//   location updates are matched against them and an entered (or left) fence is sent to the app's
//   PendingIntent with the extras Play services puts there, so GeofencingEvent.fromIntent reads it.
// The served model classes (Geofence, GeofencingRequest, GeofencingEvent, Task) are used as they are.
package com.google.android.gms.standin

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Stands in for GoogleApiAvailability.getInstance(): Play services are always available. */
object GoogleApiAvailabilityStandIn {
    private val instance = object : GoogleApiAvailability() {
        override fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

        override fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
    }

    @JvmStatic
    fun getInstance(): GoogleApiAvailability = instance
}

/** Stands in for the service-backed entry points of LocationServices. */
object LocationServicesStandIn {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationStandIn = FusedLocationStandIn(context.applicationContext)

    @JvmStatic
    fun getGeofencingClient(context: Context): GeofencingClient = GeofencingStandIn.attach(context.applicationContext)
}

/** The fused location client's getLastLocation(), answered by the platform LocationManager. */
class FusedLocationStandIn(private val context: Context) {
    @SuppressLint("MissingPermission")
    fun getLastLocation(): Task<Location?> {
        val manager = context.getSystemService(LocationManager::class.java) ?: return Tasks.forResult(null)
        val newest = manager.getProviders(true).mapNotNull { provider ->
            try {
                manager.getLastKnownLocation(provider)
            } catch (_: SecurityException) {
                null
            }
        }.maxByOrNull { it.time }
        return Tasks.forResult(newest)
    }
}

/** Geofences kept in this process and fed by the platform LocationManager. */
object GeofencingStandIn : GeofencingClient {
    private const val EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition"
    private const val EXTRA_GEOFENCE_LIST = "com.google.android.location.intent.extra.geofence_list"
    private const val EXTRA_TRIGGERING_LOCATION = "com.google.android.location.intent.extra.triggering_location"

    private class Fence(val geofence: Geofence, val intent: PendingIntent) {
        var inside = false
    }

    private val fences = LinkedHashMap<String, Fence>()
    private var context: Context? = null
    private var listeningOn: LocationManager? = null

    internal fun attach(context: Context): GeofencingClient {
        this.context = context
        return this
    }

    /** The request ids of the fences now kept. */
    @JvmStatic
    fun requestIds(): Set<String> = synchronized(fences) { fences.keys.toSet() }

    override fun addGeofences(request: GeofencingRequest, intent: PendingIntent): Task<Void> {
        synchronized(fences) {
            for (geofence in request.geofences) fences[geofence.requestId] = Fence(geofence, intent)
        }
        listen()
        return Tasks.forResult(null)
    }

    override fun removeGeofences(intent: PendingIntent): Task<Void> {
        synchronized(fences) { fences.values.removeAll { it.intent == intent } }
        return Tasks.forResult(null)
    }

    override fun removeGeofences(requestIds: List<String>): Task<Void> {
        synchronized(fences) { requestIds.forEach { fences.remove(it) } }
        return Tasks.forResult(null)
    }

    override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> = throw UnsupportedOperationException("not part of the stand-in")

    @SuppressLint("MissingPermission")
    private fun listen() {
        val context = context ?: return
        val manager = context.getSystemService(LocationManager::class.java) ?: return
        if (listeningOn === manager) return
        val listener = LocationListener { onLocation(it) }
        for (provider in manager.allProviders) {
            try {
                manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
                listeningOn = manager
            } catch (_: SecurityException) {
            } catch (_: IllegalArgumentException) {
            }
        }
    }

    private fun onLocation(location: Location) {
        val context = context ?: return
        val events = ArrayList<Pair<Fence, Int>>()
        synchronized(fences) {
            for (fence in fences.values) {
                val distance = FloatArray(1)
                Location.distanceBetween(location.latitude, location.longitude, fence.geofence.latitude, fence.geofence.longitude, distance)
                val inside = distance[0] <= fence.geofence.radius
                if (inside != fence.inside) {
                    fence.inside = inside
                    val transition = if (inside) Geofence.GEOFENCE_TRANSITION_ENTER else Geofence.GEOFENCE_TRANSITION_EXIT
                    if (fence.geofence.transitionTypes and transition != 0) events.add(fence to transition)
                }
            }
        }
        for ((fence, transition) in events) {
            val parcel = Parcel.obtain()
            (fence.geofence as Parcelable).writeToParcel(parcel, 0)
            val bytes = parcel.marshall()
            parcel.recycle()
            val fillIn = Intent()
                .putExtra(EXTRA_TRANSITION, transition)
                .putExtra(EXTRA_GEOFENCE_LIST, arrayListOf(bytes))
                .putExtra(EXTRA_TRIGGERING_LOCATION, location)
            try {
                fence.intent.send(context, 0, fillIn)
            } catch (_: PendingIntent.CanceledException) {
            }
        }
    }
}
