package unnamed

import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import de.prinomex.wallpaperChanger.settings.AddRule
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Geocoding a picked place before API 33.

suspend fun geocodeAndApply(rule: AddRule, coordinates: String, geocoder: Geocoder, latLng: LatLng) {
    val addresses = withContext(Dispatchers.IO, GeocodeTask(geocoder, latLng)) as List<*>?
    rule.applyGeocodedAddress(coordinates, addresses)
}

/** The block MapResultCallback launches on AddRule's lifecycle scope: [geocodeAndApply]. */
class GeocodeBlock(
    private val rule: AddRule,
    private val coordinates: String,
    private val geocoder: Geocoder,
    private val latLng: LatLng,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = geocodeAndApply(rule, coordinates, geocoder, latLng)
}

/** At most one address for [latLng]; an IOException from the geocoder gives null. */
class GeocodeTask(private val geocoder: Geocoder, private val latLng: LatLng) : suspend (CoroutineScope) -> List<Address>? {
    @Suppress("DEPRECATION")
    override suspend fun invoke(scope: CoroutineScope): List<Address>? =
        try {
            geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
        } catch (x: IOException) {
            null
        }
}
