/*
 * Publishes a picked place by writing its coordinates and a display name into
 * MapLaunchSupport.pendingLocation.
 */
package com.valdano.app.ui.screens.location

import android.content.Context
import app.ui.compose.LocationPayload
import maplaunch.MapLaunchSupport

class LocationNameSubmitter(
    val context: Context,
    val locationText: String,
    val latitude: Double,
    val longitude: Double
) : () -> Any? {
    override fun invoke(): Any? {
        // Blank or whitespace-only text, for example "  ", trims to empty and gets the fixed
        // default label.
        val pickedName = locationText.trim()
            .ifBlank { "位置" }
        MapLaunchSupport.pendingLocation.value = LocationPayload(
            latitude = latitude,
            longitude = longitude,
            name = pickedName
        )
        return Unit
    }
}
