package maplaunch

import kotlinx.coroutines.flow.MutableStateFlow
import app.ui.compose.LocationPayload

/** The place that a location page hands on to be opened in a map app (LocationNameSubmitter sets it). */
object MapLaunchSupport {
    val pendingLocation = MutableStateFlow<LocationPayload?>(null)
}
