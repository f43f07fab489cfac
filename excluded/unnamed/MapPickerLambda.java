package unnamed;

import com.google.android.gms.maps.model.LatLng;

import de.prinomex.wallpaperChanger.settings.Map;

/**
 * Type 0 wraps the picker in AppTheme through a remembered type-1 lambda. Any other type draws the
 * map picker itself.
 */
public final class MapPickerLambda implements Function2 {
    public final byte type;
    public final Map map;
    public final boolean pickDir;

    public MapPickerLambda(Map map, boolean pickDir, byte type) {
        this.type = type;
        this.map = map;
        this.pickDir = pickDir;
    }

    @Override
    public final Object f(Object p0, Object p1) {
        byte type = this.type;
        Unit unit = Unit.a;
        boolean pickDir = this.pickDir;
        Composer composer = (Composer) p0;
        int changed = (Integer) p1;
        switch (type) {
            case 0: {
                int stable = Map.stableFlag;
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    // The nested lambda captures the same map and pickDir, so both levels use the
                    // same state.
                    AppTheme.apply(false, ComposableLambdas.remember(1229266905, new MapPickerLambda(this.map, pickDir, (byte) 1), composer), composer, 48);
                } else {
                    composer.Q();
                }
                return unit;
            }
            default: {
                int stable = Map.stableFlag;
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    Map map = this.map;
                    LatLng latLngValue = (LatLng) map.location.getValue();
                    boolean mapChanged = composer.h(map);
                    Object pick = composer.K();
                    // The pick reference is cached and rebuilt only when the map instance changes.
                    if (mapChanged || pick == CompositionMarkers.EMPTY) {
                        BoundFunctionRef reference = new BoundFunctionRef(1, map, Map.class, "pick", "pick(Lcom/google/android/gms/maps/model/LatLng;)V", 0, (byte) 7);
                        composer.f0(reference);
                        pick = reference;
                    }
                    MapComposables.mapPicker(latLngValue, pickDir, (Function1) (FunctionReferenceBase) pick, composer, 0);
                } else {
                    composer.Q();
                }
                return unit;
            }
        }
    }
}
