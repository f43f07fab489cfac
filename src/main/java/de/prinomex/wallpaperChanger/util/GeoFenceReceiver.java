package de.prinomex.wallpaperChanger.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import de.prinomex.wallpaperChanger.receiver.RuleReceiver;

import java.util.List;

public final class GeoFenceReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // rebuild the geofencing event from the intent extras; null when the intent carries
        // neither a geofence list nor an error code, and the broadcast is then ignored.
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        if (event != null) {
            // Rules fire only when there is no error (-1) and the transition is 1, the enter
            // transition.
            if (!event.hasError()) {
                if (event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER) {
                    List<Geofence> triggered = event.getTriggeringGeofences();
                    if (triggered != null)
                        for (Geofence fence : triggered) {
                            // Each geofence's request id must be a decimal integer, because it
                            // becomes the ruleId. Any other text makes parseInt throw
                            // NumberFormatException.
                            context.sendBroadcast(new Intent(context, RuleReceiver.class).putExtra("ruleId", Integer.parseInt(fence.getRequestId())));
                        }
                }
            }
        }
    }
}
