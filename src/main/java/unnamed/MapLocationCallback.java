package unnamed;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import de.prinomex.wallpaperChanger.settings.Map;

/** The last known location, when there is one, becomes the map's starting place. */
public final class MapLocationCallback implements OnSuccessListener<Location> {
    public final Map map;

    public MapLocationCallback(Map map, byte kind) {
        this.map = map;
    }

    @Override
    public void onSuccess(Location location) {
        if (location != null) {
            map.location.setValue(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }
}
