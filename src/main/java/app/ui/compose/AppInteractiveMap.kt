@file:JvmName("WindowDismissAction")
@file:JvmMultifileClass

package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions

/**
 * A map centred on one place with its marker (titled [markerTitle], else [address]), the gestures and
 * controls that the caller allows, and [overlay] drawn over it; a tap on the map calls the latest
 * [onMapClick]. InteractiveMapLambda is its restart block.
 */
@Composable
fun AppInteractiveMap(
    latitude: Double,
    longitude: Double,
    address: String,
    zoomGesturesEnabled: Boolean,
    scrollGesturesEnabled: Boolean,
    rotateGesturesEnabled: Boolean,
    tiltGesturesEnabled: Boolean,
    zoomControlsEnabled: Boolean,
    compassEnabled: Boolean,
    scaleControlsEnabled: Boolean,
    myLocationEnabled: Boolean,
    zoomLevel: Float,
    onMapClick: (() -> Unit)?,
    overlay: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
    markerTitle: String? = null,
) {
    val context = LocalContext.current
    val mapView = remember { MapView(context).apply { onCreate(null) } }
    DisposableEffect(mapView) {
        mapView.onResume()
        onDispose {
            mapView.onPause()
            mapView.onDestroy()
        }
    }
    val click = rememberUpdatedState(onMapClick)
    Box(modifier) {
        AndroidView(
            factory = AccountDeleteCallback(mapView, 0),
            modifier = Modifier.matchParentSize(),
            update = { view ->
                val map = view.map
                map.uiSettings.apply {
                    setZoomGesturesEnabled(zoomGesturesEnabled)
                    setScrollGesturesEnabled(scrollGesturesEnabled)
                    setRotateGesturesEnabled(rotateGesturesEnabled)
                    setTiltGesturesEnabled(tiltGesturesEnabled)
                    setZoomControlsEnabled(zoomControlsEnabled)
                    setCompassEnabled(compassEnabled)
                    setScaleControlsEnabled(scaleControlsEnabled)
                }
                map.setMyLocationEnabled(myLocationEnabled)
                @Suppress("UNCHECKED_CAST")
                map.setOnMapClickListener(MapClickCallback(click as State<Function0<*>>))
                map.clear()
                val point = LatLng(latitude, longitude)
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, zoomLevel))
                map.addMarker(MarkerOptions().position(point).title(markerTitle?.takeIf { it.isNotBlank() } ?: address))
            },
        )
        overlay?.invoke()
    }
}
