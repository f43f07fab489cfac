// Stand-in for com.google.maps.android:maps-compose (not served here; its map view also needs the
// Play services runtime). Only the members the app's map picker uses: CameraPositionState with its
// position, rememberCameraPositionState, MapProperties(isMyLocationEnabled) and a GoogleMap
// composable. The "map" is a plain surface centred on the camera target; a tap picks the LatLng
// under it (Web Mercator projection at the camera zoom) and hands it to onMapClick.
package com.google.maps.android.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntSize
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {
    var position: CameraPosition by mutableStateOf(position)
}

@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    remember { CameraPositionState().apply(init) }

class MapProperties(val isMyLocationEnabled: Boolean = false)

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    onMapClick: ((LatLng) -> Unit)? = null,
) {
    Box(
        modifier
            .testTag("GoogleMap")
            .background(Color(0xFFE5E3DF))
            .pointerInput(onMapClick) {
                detectTapGestures { offset -> onMapClick?.invoke(latLngAt(cameraPositionState.position, offset, size)) }
            },
    ) {
        Canvas(Modifier.fillMaxSize()) {
            val step = size.minDimension / 8
            var x = 0f
            while (x < size.width) { drawLine(Color.White, Offset(x, 0f), Offset(x, size.height)); x += step }
            var y = 0f
            while (y < size.height) { drawLine(Color.White, Offset(0f, y), Offset(size.width, y)); y += step }
        }
    }
}

/** The LatLng under [offset] of a surface of [size] px centred on the camera target. */
internal fun latLngAt(camera: CameraPosition, offset: Offset, size: IntSize): LatLng {
    val world = 256.0 * 2.0.pow(camera.zoom.toDouble())
    val lat = Math.toRadians(camera.target.latitude)
    val centreX = (camera.target.longitude + 180.0) / 360.0 * world
    val centreY = (1.0 - ln(tan(lat) + 1.0 / kotlin.math.cos(lat)) / PI) / 2.0 * world
    val x = centreX + (offset.x - size.width / 2.0)
    val y = centreY + (offset.y - size.height / 2.0)
    val lng = x / world * 360.0 - 180.0
    val latitude = Math.toDegrees(atan(sinh(PI * (1.0 - 2.0 * y / world))))
    return LatLng(latitude, lng)
}
