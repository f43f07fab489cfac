package de.prinomex.wallpaperChanger.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.standin.GoogleApiAvailabilityStandIn;
import com.google.android.gms.standin.LocationServicesStandIn;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function2;

import unnamed.LocationChecks;
import unnamed.MapLocationCallback;
import unnamed.MapPickerLambda;

/**
 * Map
 *
 * <p>Picking a location on a map
 */
public final class Map extends ComponentActivity {

    public static final int DEFAULT_RESULT_CODE = 0;

    /** Compose's stability marker ($stable) that the compiled content lambda reads. */
    public static final int $stable = 0;

    /** The user's last known location, where the map starts; null until it is known. */
    public final MutableState<LatLng> location = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Canceled is the default, so every path that ends without a pick reports cancellation.
        setResult(Activity.RESULT_CANCELED);
        GoogleApiAvailability apiAvailability = GoogleApiAvailabilityStandIn.getInstance();
        int code = apiAvailability.isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        // Only SUCCESS shows the picker. Any other code is passed to getErrorDialog for a dialog. If
        // there is no dialog, the Activity finishes at once.
        if (code == ConnectionResult.SUCCESS) {
            // The current location is requested only with permission. The picker is shown either
            // way and is told the result through hasCurrent.
            boolean hasCurrent = LocationChecks.hasLocationPermission(this);
            if (hasCurrent) {
                Task<Location> task = LocationServicesStandIn.getFusedLocationProviderClient(this).getLastLocation();
                MapLocationCallback locationCallback = new MapLocationCallback(this, (byte) 7);
                task.addOnSuccessListener(locationCallback);
            }
            MapPickerLambda screenLambda =
                    new MapPickerLambda(this, hasCurrent, (byte) 0);
            ComponentActivityKt.setContent(
                    this, null,
                    (Function2) new ComposableLambdaImpl(-513870372, true, screenLambda));
            return;
        }
        Dialog dialog = apiAvailability.getErrorDialog(this, code, 0, null);
        if (dialog == null) {
            finish();
            return;
        }
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }

    /** The picked place goes back to AddRule as the "location" extra. */
    public final void pick(LatLng latLng) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("location", latLng));
        finish();
    }
}
