/*
 * Registers a lifecycle observer for the location screen while a Compose DisposableEffect is
 * active. Each call builds a new DropdownSelectLambda observer and passes it the screen's search,
 * selection, map-center and nearby-paging state plus the two request sequences. It attaches that
 * observer to the lifecycle owner. The returned dispose handle removes that same instance, so each
 * effect run pairs one registration with one removal.
 */
package com.valdano.app.ui.screens.location

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope

class LocationLifecycleEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val scope: CoroutineScope,
    private val searchQuery: MutableState<*>,
    private val searchResults: MutableState<*>,
    private val isSearching: MutableState<*>,
    private val searchJobSate: MutableState<*>,
    private val shouldShowButtonSheet: MutableState<*>,
    private val showEmptySearchResight: MutableState<*>,
    private val errorMessage: MutableState<*>,
    private val selectedPoi: MutableState<*>,
    private val mapCenter: MutableState<*>,
    private val requestSequence: MutableIntState,
    private val nearbyPaginator: Paginator<*>,
    private val nearbyRequestSequence: MutableIntState,
    private val nearbyLocations: MutableState<*>,
    private val hasMoreNearby: MutableState<*>,
    private val nextNearbyPage: MutableIntState
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // The argument must be the DisposableEffectScope that Compose passes in. Any other type
        // throws ClassCastException.
        val effectScope = value as DisposableEffectScope
        val observer = DropdownSelectLambda(
            scope = scope,
            context = context,
            requestSequence = requestSequence,
            nearbyRequestSequence = nearbyRequestSequence,
            nextNearbyPage = nextNearbyPage,
            searchQuery = searchQuery,
            searchResults = searchResults,
            isSearching = isSearching,
            searchJobSate = searchJobSate,
            shouldShowButtonSheet = shouldShowButtonSheet,
            showEmptySearchResight = showEmptySearchResight,
            errorMessage = errorMessage,
            selectedPoi = selectedPoi,
            mapCenter = mapCenter,
            nearbyLocations = nearbyLocations,
            hasMoreNearby = hasMoreNearby,
            nearbyPaginator = nearbyPaginator
        )
        lifecycleOwner.lifecycle.addObserver(observer)
        // Compose keeps the returned result and runs it when the effect leaves composition or its
        // keys change. Removing this exact instance stops the lifecycle from calling back into
        // state from a disposed run.
        return effectScope.onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
