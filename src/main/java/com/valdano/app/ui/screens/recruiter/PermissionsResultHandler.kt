/*
 * Handles the result of a location permission request, given as a map from permission name to
 * grant flag. It takes and resets a stored request number and acts only when that number equals
 * the current request count, so stale results are dropped. When any permission is granted, it
 * clears the pending flag and starts locating via startLocate with the shared suggestion,
 * coordinate and picker states. Otherwise it marks the request pending and launches
 * JobAddressPermissionBlock in the given scope.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PermissionsResultHandler(
    val scope: CoroutineScope,
    val grantedBefore: MutableIntState,
    val requestCount: MutableIntState,
    val pendingState: MutableState<Boolean>,
    val context: Context,
    val addressSuggestionState: MutableState<*>,
    val highlightedSuggestionState: MutableState<*>,
    val suggestionContextState: MutableState<*>,
    val flag: Boolean,
    val countState: MutableIntState,
    val suggestionQueryState: MutableState<String>,
    val latitudeState: MutableState<Double?>,
    val longitudeState: MutableState<Double?>,
    val pickerVisibleState: MutableState<Boolean>,
    val suggestionRefreshPendingState: MutableState<Boolean>,
    val locateHintState: MutableState<String?>,
) : (Any?) -> Unit {

    override fun invoke(permissions: Any?) {
        // Unchecked cast: a non-map argument throws ClassCastException here, before any state is
        // touched.
        permissions as Map<String, Boolean>
        val previous = grantedBefore.intValue
        // The stored number is reset whether or not the result is used; for example, stored 2 with
        // requestCount 3 is ignored and leaves 0 behind.
        grantedBefore.intValue = 0
        // Only the result of the latest request is handled.
        if (previous == requestCount.intValue) {
            // One grant is enough, such as coarse granted with fine denied; an empty map counts as
            // no grant and takes the pending branch.
            if (permissions.values.any { it }) {
                pendingState.value = false
                // The matched request number is passed on as the snapshot, so the locate work
                // receives the same number this check accepted.
                startLocate(
                    scope = scope,
                    context = context,
                    requestCount = requestCount,
                    addressSuggestionState = addressSuggestionState,
                    highlightedSuggestionState = highlightedSuggestionState,
                    suggestionContextState = suggestionContextState,
                    keepLocateHint = flag,
                    suggestionRequestVersionState = countState,
                    suggestionQueryState = suggestionQueryState,
                    latitudeState = latitudeState,
                    longitudeState = longitudeState,
                    pickerVisibleState = pickerVisibleState,
                    suggestionRefreshPendingState = suggestionRefreshPendingState,
                    locateHintState = locateHintState,
                    requestCountSnapshot = previous,
                )
            } else {
                pendingState.value = true
                scope.launch(
                    block = JobAddressPermissionBlock(
                        requestCountSnapshot = previous,
                        requestCount = requestCount,
                        locationPermissionPendingState = addressSuggestionState,
                        hasRequestedLocationPermissionState = highlightedSuggestionState,
                        keepSuggestionsState = suggestionContextState,
                        addressSeedState = locateHintState,
                        allowNearbySearch = flag,
                        suggestionRequestVersionState = countState,
                        suggestionQueryState = suggestionQueryState,
                        suggestionContextState = latitudeState,
                        suggestionRefreshPendingState = longitudeState,
                        addressSuggestionState = pickerVisibleState,
                        suggestionLoadingState = suggestionRefreshPendingState,
                    ),
                )
            }
        }
    }
}
