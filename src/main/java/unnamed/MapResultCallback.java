package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.gms.maps.model.LatLng;

import de.prinomex.wallpaperChanger.settings.AddRule;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The map picker's result on AddRule: a picked
 * place becomes the rule's location, labelled "lat, lng" until the geocoder names it.
 */
public final class MapResultCallback implements ActivityResultCallback<ActivityResult> {
    public final AddRule target;

    public MapResultCallback(AddRule target, byte kind) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        Intent data;
        AddRule rule = target;

        LatLng latLng = null;
        // Only a successful result (-1) carries a picked location
        if (activityResult.getData() != null && activityResult.getResultCode() == Activity.RESULT_OK) {
            data = activityResult.getData();
        } else {
            data = null;
        }

        if (data != null) {
            Object extra;
            // From API 34 the typed lookup is used; older versions read the extra untyped
            // and discard anything that is not a LatLng.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                extra = data.getParcelableExtra("location", LatLng.class);
            } else {
                extra = data.getParcelableExtra("location");
                if (!LatLng.class.isInstance(extra)) {
                    extra = null;
                }
            }
            latLng = (LatLng) extra;
        }

        // With no location picked, the rule falls back to TIME only when no location had
        // been set, so cancelling keeps an earlier pick.
        if (latLng == null) {
            if (rule.getViewModel().stateHolder.getValue().location == null) {
                rule.getViewModel().setDisplayMode(RuleType.TIME);
            }
        } else {
            double longitude = latLng.longitude;
            double latitude = latLng.latitude;
            // The stored form joins with ';' and the shown form with ', '; e.g. 48.1 and
            // 11.5 give "48.1;11.5" and "48.1, 11.5".
            String coordinates = latitude + ";" + longitude;
            rule.getViewModel().setLocation(latitude + ", " + longitude, coordinates);

            // Address lookup is skipped when the device has no Geocoder, leaving the
            // coordinate text as the label.
            if (Geocoder.isPresent()) {
                Geocoder geocoder = new Geocoder(rule);
                // API 33 and later use the callback-based lookup; older versions run the
                // lookup in a coroutine on the screen's scope.
                if (Build.VERSION.SDK_INT >= 33) {
                    geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1, new GeocodeCallback(rule, coordinates));
                } else {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(rule), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GeocodeBlock(rule, coordinates, geocoder, latLng));
                }
            }
        }
    }
}
