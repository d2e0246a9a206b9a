/*
 * Handles an AddressRegionSelection. It hides the district dialog, takes a request id from the
 * current province, city, district and street states, and then passes the selection, with all the
 * shared search state, to regionSelectionAction in a new coroutine.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.location.LatLng
import com.valdano.app.ui.screens.location.AddressRegionSelection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class RegionSelectionHandler(
    val scope: CoroutineScope,
    val districtDialogVisible: MutableState<Boolean>,
    val selectedProvinceIndex: MutableIntState,
    val selectedCityIndex: MutableIntState,
    val selectedDistrict: MutableState<AddressRegionOption?>,
    val selectedStreet: MutableState<AddressRegionOption?>,
    val regionResolveJob: MutableState<Job?>,
    val regionSelecting: MutableState<Boolean>,
    val nearbyAddresses: MutableState<List<JobAddressPlace>>,
    val searchJob: MutableState<Job?>,
    val searchLoading: MutableState<Boolean>,
    val loadMoreEnabled: Boolean,
    val nearbyPage: MutableState<Int>,
    val searchLocation: MutableState<LatLng?>,
    val searchHasMore: MutableState<Boolean>
) : (AddressRegionSelection) -> Unit {
    override fun invoke(selection: AddressRegionSelection) {
        // The dialog is hidden before any asynchronous work starts, so it closes even if the
        // region action is slow or fails.
        districtDialogVisible.value = false
        // The id is obtained synchronously before the coroutine starts, so it is fixed at the
        // moment of selection and passed unchanged to the action.
        val requestId = nextRequestId(selectedProvinceIndex, selectedCityIndex, selectedDistrict, selectedStreet)
        scope.launch {
            regionSelectionAction(
                selection,
                requestId,
                regionResolveJob,
                selectedStreet,
                regionSelecting,
                nearbyAddresses,
                selectedProvinceIndex,
                searchJob,
                searchLoading,
                loadMoreEnabled,
                selectedCityIndex,
                nearbyPage,
                selectedDistrict,
                searchLocation,
                searchHasMore
            )
        }
    }
}
