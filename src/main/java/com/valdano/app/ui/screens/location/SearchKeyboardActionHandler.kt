/*
 * Runs a keyword search when the keyboard's search action fires. It first cancels whatever job
 * searchJobState holds, then calls runKeywordSearch with the shared query, results, loading,
 * selection, error and sequence state. The action's argument is ignored, and this handler does not
 * store a new job in searchJobState.
 */
package com.valdano.app.ui.screens.location

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

class SearchKeyboardActionHandler(
    private val searchJobState: MutableState<Job?>,
    private val context: Context,
    private val isInitialSearch: Boolean,
    private val searchQuery: MutableState<String>,
    private val searchResults: MutableState<*>,
    private val isSearching: MutableState<Boolean>,
    private val selectedPoi: MutableState<*>,
    private val errorMessage: MutableState<*>,
    private val requestSequence: MutableIntState,
    private val hasSearched: MutableState<Boolean>
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Cancelling first means a still-running earlier job does not keep working alongside the
        // new search. If no job is held, nothing is cancelled.
        searchJobState.value?.cancel(null)
        runKeywordSearch(
            context = context,
            isInitialSearch = isInitialSearch,
            searchQuery = searchQuery,
            searchResults = searchResults,
            isSearching = isSearching,
            selectedPoi = selectedPoi,
            errorMessage = errorMessage,
            requestSequence = requestSequence,
            hasSearched = hasSearched
        )
        return Unit
    }
}
