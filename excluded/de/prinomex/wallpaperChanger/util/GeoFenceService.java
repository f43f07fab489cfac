package de.prinomex.wallpaperChanger.util;

import A0.c_2;
import A0.g_2;

import android.app.IntentService;
import android.content.Intent;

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
        final g_2 errorCheck = g_2.a(intent);
        // A null event also gets past this check, but then the transition is -1 and nothing is
        // sent.
        if (errorCheck == null || !errorCheck.d()) {
            // get the transition type
            final int transition = errorCheck != null ? errorCheck.b() : -1;
            // only interested in enters
            if (transition == 1) {
                // get the list of geo fences triggered
                if (errorCheck != null && errorCheck.c() != null) {
                    // Each fence id is parsed as an integer rule id. An id that is not a number
                    // throws NumberFormatException.
                    for (final c_2 fence : errorCheck.c()) {
                        // tell the RuleReceiver which rule has been triggered
                        sendBroadcast(
                                new Intent(this, RuleReceiver.class).putExtra("ruleId", Integer.parseInt(fence.a())));
                    }
                }

            }
        }
    }
}
