package unnamed;

import android.location.Address;
import android.location.Geocoder;

import de.prinomex.wallpaperChanger.settings.AddRule;

import java.util.List;

/** The API-33 geocoder's answer for a picked place: it names the rule's location. */
public final class GeocodeCallback implements Geocoder.GeocodeListener {
    public final AddRule rule;
    public final String coordinates;

    public GeocodeCallback(AddRule rule, String coordinates) {
        this.rule = rule;
        this.coordinates = coordinates;
    }

    @Override
    public void onGeocode(List<Address> addresses) {
        rule.applyGeocodedAddress(coordinates, addresses);
    }
}
