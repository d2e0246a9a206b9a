package maps

import kotlinx.coroutines.flow.MutableStateFlow

/** A place that a screen asks to be shown on the app's map page: position and the label for it. */
data class MapNavigationRequest(val latitude: Double, val longitude: Double, val name: String)

/** Hands a map request from where it is made (a job's address) to the screen that can navigate; that screen clears it once taken. */
object MapNavigator {
    val pendingRequest = MutableStateFlow<MapNavigationRequest?>(null)
}
