package app.ui.compose

/** A named place to open in a map app: the same thing as maps.MapLaunchInfo (latitude, longitude, name). */
typealias LocationPayload = maps.MapLaunchInfo
