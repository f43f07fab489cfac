package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.rememberCameraPositionState
import de.prinomex.wallpaperChanger.R

object MapComposables {
    /**
     * The map picker: a map that starts at [current] once it is known, showing the user's place
     * when [hasPermission]; a tap on the map picks that place ([onPick]).
     */
    @JvmStatic
    @Composable
    fun mapPicker(current: LatLng?, hasPermission: Boolean, onPick: (LatLng) -> Unit) {
        val cameraPositionState = rememberCameraPositionState()
        LaunchedEffect(current) {
            // Nothing happens without a location, or when the camera is already zoomed past 5.
            // An existing closer view is never overridden.
            if (current != null && cameraPositionState.position.zoom <= 5.0f) {
                // Zoom 16 with tilt and bearing 0.
                cameraPositionState.position = CameraPosition(current, 16.0f, 0.0f, 0.0f)
            }
        }
        Box(Modifier.fillMaxSize()) {
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = MapProperties(isMyLocationEnabled = hasPermission),
                onMapClick = onPick,
            )
            Text(
                stringResource(R.string.map_pick_hint),
                Modifier.align(Alignment.TopCenter).safeDrawingPadding().padding(16.dp),
            )
        }
    }
}
