/*
 * Handles each new address-query value for a search field and resets the shared Compose state
 * before it starts a keyword search or a nearby-places load in the given scope. The caller owns
 * all of these state objects. They are passed straight to the lookup functions, so both this class
 * and those functions write to the same holders. requestToken is bumped on every call, and its
 * latest value goes to the nearby load. searchJob holds the running keyword search so that the
 * next call can cancel it first.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.location.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * kind picks the branch in invoke and is fixed by the public constructor used: the first overload
 * gives 0 and the second gives 1.
 */
internal class AddressSearchHandler private constructor(
    val kind: Int,
    val scope: CoroutineScope,
    val searchJob: MutableState<Job?>,
    val queryText: MutableState<String>,
    val requestToken: MutableIntState,
    val searchLoading: MutableState<Boolean>,
    val searchResults: MutableState<List<JobAddressPlace>>,
    val selectedPlace: MutableState<JobAddressPlace?>,
    val nearbyLoadFailed: MutableState<String?>,
    val locationState: MutableState<LatLng?>,
    val searchHintLocationDenied: Boolean,
    val onLocationRequest: MutableState<*>,
    val searchHintTitle: String,
    val searchHintSubtitle: String
) : (Any?) -> Unit {

    constructor(
        scope: CoroutineScope,
        searchJob: MutableState<Job?>,
        queryText: MutableState<String>,
        requestToken: MutableIntState,
        searchLoading: MutableState<Boolean>,
        searchResults: MutableState<List<JobAddressPlace>>,
        selectedPlace: MutableState<JobAddressPlace?>,
        nearbyLoadFailed: MutableState<String?>,
        locationState: MutableState<LatLng?>,
        searchHintLocationDenied: Boolean,
        onLocationRequest: MutableState<*>,
        searchHintTitle: String,
        searchHintSubtitle: String
    ) : this(
        0, scope, searchJob, queryText, requestToken, searchLoading, searchResults, selectedPlace,
        nearbyLoadFailed, locationState, searchHintLocationDenied, onLocationRequest, searchHintTitle,
        searchHintSubtitle
    )

    /**
     * Takes the same parameters as the first overload in a different order and selects kind 1,
     * which skips the local reset and hands the whole query to searchKeyword.
     */
    constructor(
        searchJob: MutableState<Job?>,
        scope: CoroutineScope,
        queryText: MutableState<String>,
        searchLoading: MutableState<Boolean>,
        requestToken: MutableIntState,
        searchResults: MutableState<List<JobAddressPlace>>,
        selectedPlace: MutableState<JobAddressPlace?>,
        nearbyLoadFailed: MutableState<String?>,
        searchHintTitle: String,
        searchHintSubtitle: String,
        searchHintLocationDenied: Boolean,
        locationState: MutableState<LatLng?>,
        onLocationRequest: MutableState<*>
    ) : this(
        1, scope, searchJob, queryText, requestToken, searchLoading, searchResults, selectedPlace,
        nearbyLoadFailed, locationState, searchHintLocationDenied, onLocationRequest, searchHintTitle,
        searchHintSubtitle
    )

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a String; any other argument type throws ClassCastException here.
                val value = p1 as String
                // The stored search is cancelled, and results, selection and failure are cleared,
                // before any new work starts, so the screen does not keep showing the previous
                // query's results against the new text.
                searchJob.value?.cancel()
                queryText.value = value
                requestToken.intValue += 1
                setSearchLoading(searchLoading, false)
                searchResults.value = emptyList()
                selectedPlace.value = null
                nearbyLoadFailed.value = null
                // Because of the trim, whitespace-only input such as "   " takes the empty-query
                // branch, while queryText keeps the untrimmed text.
                val keyword = value.trim()
                if (keyword.isEmpty()) {
                    // An empty query falls back to the places around the current location
                    val current = locationState.value
                    // With no known location the call ends here, with empty results and loading
                    // false.
                    if (current != null) {
                        requestToken.intValue += 1
                        // The token is read after the second increment. If it starts at 4, the
                        // first bump gives 5, this one gives 6, and the nearby load receives 6.
                        val token = requestToken.intValue
                        searchLoading.value = true
                        nearbyLoadFailed.value = null
                        scope.launch {
                            loadNearbyPlaces(
                                current,
                                token,
                                searchHintLocationDenied,
                                requestToken,
                                searchResults,
                                nearbyLoadFailed,
                                onLocationRequest,
                                searchLoading
                            )
                        }
                    }
                } else {
                    // Storing the launched Job lets the cancel at the top of the next call stop
                    // this search while the user keeps typing.
                    searchJob.value = scope.launch {
                        searchAddressKeyword(
                            keyword,
                            queryText,
                            scope,
                            locationState,
                            requestToken,
                            searchLoading,
                            nearbyLoadFailed,
                            selectedPlace,
                            searchHintTitle,
                            searchHintSubtitle,
                            searchHintLocationDenied,
                            searchResults,
                            onLocationRequest
                        )
                    }
                }
            }
            else -> {
                // Cancels the stored search before searchKeyword runs with the same shared state.
                searchJob.value?.cancel()
                searchKeyword(scope, queryText, searchLoading, requestToken, searchResults, selectedPlace, nearbyLoadFailed, searchHintTitle, searchHintSubtitle, searchHintLocationDenied, locationState, onLocationRequest)
            }
        }
    }
}
