/*
 * Closed set of outcomes for a location request, so a `when` over it can be exhaustive and handle
 * each failure reason separately.
 */
package com.valdano.app.data.location

sealed interface LocationResult {
    data class Success(val point: LatLng) : LocationResult
    data object PermissionDenied : LocationResult
    data object LocationDisabled : LocationResult
    data object Timeout : LocationResult
    data object NoCoordinates : LocationResult
    /**
     * Cause defaults to null.
     */
    data class Failure(val cause: Throwable? = null) : LocationResult
}
