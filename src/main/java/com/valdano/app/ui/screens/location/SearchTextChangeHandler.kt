/*
 * Reacts to each edit of the search text. It cancels the previous search job, marks the search as
 * running and stores the raw text. It bumps requestSequence and clears the results, suggestions,
 * selection and error flags. A blank query then searches near currentLocation when one is known.
 * Any other query launches searchLocationSuggestions and keeps that job in searchJobState, so the
 * next edit can cancel it first.
 */
package com.valdano.app.ui.screens.location

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.location.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchTextChangeHandler(
    private val scope: CoroutineScope,
    private val searchJobState: MutableState<Job?>,
    private val isSearching: MutableState<Boolean>,
    private val searchQuery: MutableState<String>,
    private val requestSequence: MutableIntState,
    private val showEmptySearchResight: MutableState<Boolean>,
    private val searchResults: MutableState<List<*>>,
    private val lastValidSuggestions: MutableState<Any?>,
    private val selectedPoi: MutableState<Any?>,
    private val errorMessage: MutableState<Boolean>,
    private val currentLocation: MutableState<LatLng?>,
    private val context: Context,
    private val isInitialSearch: Boolean
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // The cast is the type check, so a non-String argument throws ClassCastException.
        value as String
        searchJobState.value?.cancel(null)
        isSearching.value = true
        searchQuery.value = value
        // Every keystroke gets a fresh number, for example 5 becomes 6, and that value is handed
        // to the search calls below.
        requestSequence.intValue += 1
        showEmptySearchResight.value = false
        searchResults.value = emptyList<Any?>()
        lastValidSuggestions.value = null
        selectedPoi.value = null
        errorMessage.value = false
        val trimmedQuery = value.trim()
        // Whitespace-only input such as "   " counts as empty and takes the nearby branch.
        if (trimmedQuery.length == 0) {
            // With no known currentLocation, no search starts. searchNearby receives scope
            // directly, and nothing it returns is stored in searchJobState.
            currentLocation.value?.let { latLng ->
                searchNearby(
                    scope = scope,
                    requestSequence = requestSequence,
                    showEmptySearchResight = showEmptySearchResight,
                    errorMessage = errorMessage,
                    selectedPoi = selectedPoi,
                    searchResults = searchResults,
                    location = latLng
                )
            }
        } else {
            // Keeping the launched job lets the cancel at the top of the next edit stop it.
            searchJobState.value = scope.launch {
                // The trimmed text is passed as query, while searchQuery still holds the untrimmed
                // text entered above.
                searchLocationSuggestions(
                    query = trimmedQuery,
                    searchQuery = searchQuery,
                    context = context,
                    isInitialSearch = isInitialSearch,
                    searchResults = searchResults,
                    selectedPoi = selectedPoi,
                    errorMessage = errorMessage,
                    showEmptySearchResight = showEmptySearchResight,
                    requestSequence = requestSequence,
                    currentLocation = currentLocation
                )
            }
        }
        return Unit
    }
}
