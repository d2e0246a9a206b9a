package maps

/** A place to show in a map app: position and the label for it. */
data class MapLaunchInfo(val latitude: Double, val longitude: Double, val name: String)
