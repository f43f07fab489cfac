package de.prinomex.wallpaperChanger.util;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import de.prinomex.wallpaperChanger.receiver.RuleReceiver;

/**
 * <code>IntentService</code> receiving and handling geo fence events
 */
public class GeoFenceService extends IntentService {

    public GeoFenceService() {
        super("WallpaperChangerGeoFence");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // A null event also gets past this check, but then the transition is -1 and nothing is
        // sent.
        if (event == null || !event.hasError()) {
            // get the transition type
            final int transition = event != null ? event.getGeofenceTransition() : -1;
            // only interested in enters
            if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                // get the list of geo fences triggered
                if (event != null && event.getTriggeringGeofences() != null) {
                    // Each fence id is parsed as an integer rule id. An id that is not a number
                    // throws NumberFormatException.
                    for (final Geofence fence : event.getTriggeringGeofences()) {
                        // tell the RuleReceiver which rule has been triggered
                        sendBroadcast(
                                new Intent(this, RuleReceiver.class).putExtra("ruleId", Integer.parseInt(fence.getRequestId())));
                    }
                }

            }
        }
    }
}
