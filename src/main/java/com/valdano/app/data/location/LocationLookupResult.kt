package com.valdano.app.data.location

/** What [AmapLocationProvider.start] found: the device position with its address, or why there is none. */
sealed interface LocationLookupResult {
    /** hasAddress is false when reverse geocoding gave no address (address is then null or blank). */
    data class Success(val location: LatLng, val address: String?, val hasAddress: Boolean) : LocationLookupResult

    /** The device gave no position; result says why (no permission, location off, no fix). */
    data class LocationFailure(val result: LocationResult) : LocationLookupResult
}

/** The position of a successful lookup (read as value by [AmapLocationProvider]). */
val LocationResult.Success.value: LatLng get() = point
