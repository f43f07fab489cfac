/*
 * Supplies one of four values chosen by the kind byte fixed at construction: a Color built from
 * mo1.c, a Color wrapping Color.b, null, or a bv around a default CameraPosition. The three shared
 * constants cover kinds 0 to 2, so only an instance built with another kind reaches the default
 * branch.
 */
package unnamed;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraStateProvider implements Function0 {
    public static final CameraStateProvider TIMESTAMP_PROVIDER = new CameraStateProvider((byte) 0);
    public static final CameraStateProvider SIMPLE_PROVIDER = new CameraStateProvider((byte) 1);
    public static final CameraStateProvider NULL_PROVIDER = new CameraStateProvider((byte) 2);

    /**
     * The constants use kinds 0 to 2; any other kind yields a bv at LatLng 0,0 with zoom, tilt and
     * bearing all 0.
     */
    public final byte kind;

    public CameraStateProvider(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        bv stateNull;

        switch (kind) {
            case 0:
                // Each call allocates a new Color rather than reusing one.
                long color = mo1.c(1308617531);
                return new Color(color);
            case 1:
                return new Color(Color.b);
            case 2:
                // NULL_PROVIDER always supplies null.
                stateNull = null;
                return stateNull;
            default:
                CameraPosition position = new CameraPosition(new LatLng(0.0, 0.0), 0.0F, 0.0F, 0.0F);
                return new bv(position);
        }
    }
}
