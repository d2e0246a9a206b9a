/*
 * Handles the user tapping a PoiItem. It hides the bottom sheet and moves mapCenter to the item's
 * coordinates. It fills the sheet title and address, sets hasUserSelectedPoi and clears
 * selectedPoi. It then launches reloadNearbyJobs in scope for the new point. hasUserSelectedPoi is
 * the flag retryLoadTargetLocations checks before it recenters the map, so setting it here keeps a
 * later retry from moving the map away from the user's choice.
 */
package com.valdano.app.ui.screens.location

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.location.LatLng
import com.valdano.app.data.location.PoiItem
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PoiSelectionHandler(
    private val scope: CoroutineScope,
    private val shouldShowButtonSheet: MutableState<Boolean>,
    private val mapCenter: MutableState<LatLng?>,
    private val sheetTitle: MutableState<String>,
    private val sheetAddress: MutableState<String>,
    private val hasUserSelectedPoi: MutableState<Boolean>,
    private val selectedPoi: MutableState<Any?>,
    private val requestSequence: MutableIntState,
    private val nearbyPaginator: Paginator<*>,
    private val nearbyLocations: MutableState<*>,
    private val nextNearbyPage: MutableIntState,
    private val errorMessage: MutableState<*>,
    private val isSearching: MutableState<Boolean>,
    private val nearbyRequestSequence: MutableIntState
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val item = value as PoiItem
        val latitude = item.latitude
        val longitude = item.longitude
        val newLoc = LatLng(latitude, longitude)
        shouldShowButtonSheet.value = false
        mapCenter.value = newLoc
        val name = item.name
        // The title falls back in two steps. A null or blank name uses the address, and a blank
        // result then uses the default label. For example, name null and address "A Rd" gives "A
        // Rd", and name "" with address "" gives the default.
        val title = if (name.isNullOrBlank()) item.address else name
        sheetTitle.value = title.ifBlank { "所选地点" }
        sheetAddress.value = item.address
        hasUserSelectedPoi.value = true
        selectedPoi.value = null
        // All state above is set synchronously, so the sheet and map update at once. Only the
        // nearby reload waits on the coroutine.
        scope.launch {
            reloadNearbyJobs(
                requestSequence = requestSequence,
                nearbyRequestSequence = nearbyRequestSequence,
                errorMessage = errorMessage,
                isSearching = isSearching,
                nearbyPaginator = nearbyPaginator,
                nearbyLocations = nearbyLocations,
                nextNearbyPage = nextNearbyPage,
                location = newLoc
            )
        }
        return Unit
    }
}
