/*
 * Nearby place record whose fields all default, allowing no-argument construction.
 */
package com.valdano.app.data.location

data class NearbyPoi(
    val name: String = "",
    val address: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
)
