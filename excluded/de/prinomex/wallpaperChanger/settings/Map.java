package de.prinomex.wallpaperChanger.settings;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import unnamed.LocationChecks;
import unnamed.MapDialogDismissListener;
import unnamed.MapLocationCallback;
import unnamed.MapPickerLambda;
import unnamed.SuccessListenerAdapter;
import unnamed.a52;
import unnamed.cc2;
import unnamed.dj;
import unnamed.e14;
import unnamed.g53;
import unnamed.i53;
import unnamed.ii;
import unnamed.il0;
import unnamed.k20;
import unnamed.ll2;
import unnamed.mk1;
import unnamed.n81;
import unnamed.p20;
import unnamed.tu3;
import unnamed.vx;
import unnamed.x01;
import unnamed.y01;
import unnamed.yp1;
import unnamed.z01;

/**
 * Map
 *
 * <p>Picking a location on a map
 */
public final class Map extends dj {

    public static final int DEFAULT_RESULT_CODE = 0;

    public final a52 pendingResult = yp1.m(null);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        il0.b(this);
        super.onCreate(savedInstanceState);
        // Canceled is the default, so every path that ends without a pick reports cancellation.
        setResult(Activity.RESULT_CANCELED);
        y01 mgr = y01.e;
        int code = mgr.b(this, z01.a);
        // Only code 0 shows the picker. Any other code is passed to mgr.c for a dialog. If there
        // is no dialog, the Activity finishes at once.
        if (code == 0) {
            // The current location is requested only with permission. The picker is shown either
            // way and is told the result through hasCurrent.
            boolean hasCurrent = LocationChecks.hasLocationPermission(this);
            if (hasCurrent) {
                int locationApi = mk1.a;
                tu3 client = new tu3(this, this, tu3.l, ii.a, x01.b);
                g53 call = g53.b();
                call.d = cc2.g;
                call.c = 2414;
                vx task = client.b(0, call.a());
                MapLocationCallback locationCallback = new MapLocationCallback(this, (byte) 7);
                SuccessListenerAdapter successListener =
                        new SuccessListenerAdapter(locationCallback, (byte) 3);
                ll2 executor = i53.a;
                e14 completionListener = new e14(executor, successListener);
                ((n81) task.c).e(completionListener);
                task.e();
            }
            MapPickerLambda screenLambda =
                    new MapPickerLambda(this, hasCurrent, (byte) 0);
            k20.a(
                    this,
                    new p20(-513870372, true, screenLambda));
            return;
        }
        Dialog dialog = mgr.c(this, code, 0, null);
        if (dialog == null) {
            finish();
            return;
        }
        dialog.setOnDismissListener(new MapDialogDismissListener(this));
        dialog.show();
    }
}
