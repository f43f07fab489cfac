/*
 * Composable lambda with two variants chosen by type. Type 0 wraps its content in AppTheme and
 * builds a remembered nested instance of type 1. Any other type reads the map's current location
 * and shows MapComposables.mapPicker, passing a remembered callback that forwards the chosen
 * LatLng to map.pick. Both variants skip to the group end when the composer reports nothing
 * changed.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.google.android.gms.maps.model.LatLng;

import de.prinomex.wallpaperChanger.settings.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MapPickerLambda implements Function2 {
    public final byte type;
    public final Map map;
    public final boolean hasPermission;

    public MapPickerLambda(Map map, boolean hasPermission, byte type) {
        this.type = type;
        this.map = map;
        this.hasPermission = hasPermission;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        byte type = this.type;
        Unit unit = Unit.INSTANCE;
        boolean hasPermission = this.hasPermission;
        Composer composer = (Composer) p0;
        int changed = (Integer) p1;
        switch (type) {
            case 0: {
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The nested lambda captures the same map and hasPermission, so both levels use
                    // the same state.
                    AppTheme.apply(false, (Function2) ComposableLambdaKt.rememberComposableLambda(1229266905, true, new MapPickerLambda(this.map, hasPermission, (byte) 1), composer, 54), composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    Map map = this.map;
                    LatLng current = map.location.getValue();
                    // The callback is rebuilt only when the map instance changes or nothing is
                    // remembered yet, so recompositions with the same map pass mapPicker the same
                    // function object.
                    boolean mapChanged = composer.changedInstance(map);
                    Object pick = composer.rememberedValue();
                    if (mapChanged || pick == Composer.Companion.getEmpty()) {
                        Function1<LatLng, Unit> reference = latLng -> {
                            map.pick(latLng);
                            return Unit.INSTANCE;
                        };
                        composer.updateRememberedValue(reference);
                        pick = reference;
                    }
                    // hasPermission is passed straight through and the change flags are 0, so
                    // mapPicker itself compares its arguments.
                    MapComposables.mapPicker(current, hasPermission, (Function1) pick, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
