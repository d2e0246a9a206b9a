/*
 * Retries loading the target locations through loadTargetLocations and, on success, may recenter
 * the map. Recentering happens only when no user POI selection is recorded, so a user's pick is
 * never overridden. Before moving the center, it resets the reverse-lookup state: both request
 * sequences and the resolving flag. The map then moves to the first loaded location that has both
 * coordinates.
 */
package com.valdano.app.ui.screens.location

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.valdano.app.data.location.LatLng

internal suspend fun retryLoadTargetLocations(
    locations: SnapshotStateList<TargetLocationResult>,
    context: Context,
    isLoadingTargetLocations: MutableState<Boolean>,
    targetLocationsLoadFailed: MutableState<Boolean>,
    initialLocations: MutableState<List<TargetLocationResult>>,
    targetLocationsLoaded: MutableState<Boolean>,
    hasUserSelectedPoi: MutableState<Boolean>,
    locationRequestSequence: MutableIntState,
    mapReverseSequence: MutableIntState,
    isResolvingAddress: MutableState<Boolean>,
    mapCenter: MutableState<LatLng?>
) {
    val loaded = loadTargetLocations(
        context = context,
        locations = locations,
        isLoadingTargetLocations = isLoadingTargetLocations,
        targetLocationsLoadFailed = targetLocationsLoadFailed,
        initialLocations = initialLocations,
        targetLocationsLoaded = targetLocationsLoaded
    )
    // Both conditions are needed: a failed load leaves the map where it is, and so does an
    // existing user selection.
    if (loaded && !isUserPoiSelected(hasUserSelectedPoi)) {
        // Center the map on the first loaded location that has coordinates.
        val nextCenter = locations.toList()
            .firstOrNull { it.latitude != null && it.longitude != null }
            ?.let { location ->
                Pair(location.latitude, location.longitude)
            }
        val nextLatitude = nextCenter?.first
        val nextLongitude = nextCenter?.second
        if (nextLatitude != null && nextLongitude != null) {
            // The reverse-lookup state is reset before mapCenter changes, and both happen only
            // when a usable center was found.
            resetReverseLocationState(
                locationRequestSequence = locationRequestSequence,
                mapReverseSequence = mapReverseSequence,
                isResolvingAddress = isResolvingAddress
            )
            mapCenter.value = LatLng(nextLatitude, nextLongitude)
        }
    }
}
