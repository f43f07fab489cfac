package de.prinomex.wallpaperChanger.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import de.prinomex.wallpaperChanger.receiver.RuleReceiver;

import java.util.ArrayList;
import java.util.List;

import unnamed.br;
import unnamed.zy3;

public final class GeoFenceReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // rebuild the geofencing event from the intent extras
        int errorCode = intent.getIntExtra("gms_error_code", -1);
        int transition = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
        // Only transition codes 1, 2, 4 and 8 are kept. A missing extra or any other value becomes
        // -1.
        if (transition != -1) {
            if (transition != 1 && transition != 2 && transition != 4) {
                if (transition == 8) {
                    transition = 8;
                } else {
                    transition = -1;
                }
            }
        } else {
            transition = -1;
        }
        ArrayList geofenceBytes = (ArrayList) intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
        br event = null;
        ArrayList geofences;
        if (geofenceBytes == null) {
            geofences = null;
        } else {
            geofences = new ArrayList<>(geofenceBytes.size());
            int size = geofenceBytes.size();
            for (int i = 0; i < size; i++) {
                byte[] bytes = (byte[]) geofenceBytes.get(i);
                Parcel parcel = Parcel.obtain();
                // unmarshall leaves the read position at the end of the data, so it is reset to 0
                // before the geofence is read back.
                parcel.unmarshall(bytes, 0, bytes.length);
                parcel.setDataPosition(0);
                zy3 geofence = zy3.CREATOR.createFromParcel(parcel);
                parcel.recycle();
                geofences.add(geofence);
            }
        }
        Location triggeringLocation = (Location) intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
        // An event is built only when a geofence list arrived or an error code was set. Otherwise
        // the broadcast is ignored.
        if (geofences != null || errorCode != -1) {
            event = new br();
            event.a = errorCode;
            event.b = transition;
            event.c = geofences;
        }
        if (event != null) {
            // Rules fire only when there is no error (-1) and the transition is 1, the enter
            // transition.
            if (event.a == -1) {
                if (event.b == 1) {
                    Iterable triggered = (List) event.c;
                    if (triggered != null)
                        for (zy3 fence : (Iterable<zy3>) triggered) {
                            // Each geofence's f string must be a decimal integer, because it
                            // becomes the ruleId. Any other text makes parseInt throw
                            // NumberFormatException.
                            context.sendBroadcast(new Intent(context, RuleReceiver.class).putExtra("ruleId", Integer.parseInt(fence.f)));
                        }
                }
            }
        }
    }
}
