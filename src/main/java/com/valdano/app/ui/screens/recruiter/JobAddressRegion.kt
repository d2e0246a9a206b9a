package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.location.LatLng
import com.valdano.app.ui.screens.location.AddressRegionSelection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext

/** A district (or street) chosen in the address picker's district dialog, by its region code. */
data class AddressRegionOption(val code: String, val name: String)

/**
 * Starts a district operation of the address picker: [requestCount] counts them and
 * [activeRequest] keeps the one that may still answer, so an older district's answer is dropped.
 * The street chosen under the earlier district goes; [district] stays until the new one is set.
 */
@Suppress("UNUSED_PARAMETER")
fun nextRequestId(
    requestCount: MutableIntState,
    activeRequest: MutableIntState,
    district: MutableState<AddressRegionOption?>,
    street: MutableState<AddressRegionOption?>,
): Int {
    requestCount.intValue += 1
    activeRequest.intValue = requestCount.intValue
    street.value = null
    return requestCount.intValue
}

/**
 * A district picked in the address picker's district dialog: the running district and keyword
 * work stop, the district's point is found (GET /geo/geocode) and becomes the picker's point,
 * with the places listed for the earlier point cleared and their paging back at its first page.
 * A newer operation drops the answer.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun regionSelectionAction(
    selection: AddressRegionSelection,
    requestId: Int,
    regionResolveJob: MutableState<Job?>,
    selectedStreet: MutableState<AddressRegionOption?>,
    regionSelecting: MutableState<Boolean>,
    nearbyAddresses: MutableState<List<JobAddressPlace>>,
    requestCount: MutableIntState,
    searchJob: MutableState<Job?>,
    searchLoading: MutableState<Boolean>,
    loadMoreEnabled: Boolean,
    activeRequest: MutableIntState,
    nearbyPage: MutableState<Int>,
    selectedDistrict: MutableState<AddressRegionOption?>,
    searchLocation: MutableState<LatLng?>,
    searchHasMore: MutableState<Boolean>,
) {
    regionResolveJob.value?.cancel()
    regionResolveJob.value = coroutineContext[Job]
    searchJob.value?.cancel()
    searchLoading.value = false
    regionSelecting.value = true
    selectedDistrict.value = AddressRegionOption(selection.districtCode, selection.district)
    nearbyAddresses.value = emptyList()
    try {
        val found: JobAddressGeocode = APIClient.requestOn(
            "GET", "/geo/geocode", mapOf("address" to selection.city + selection.district, "city" to selection.city),
            null, JobAddressGeocodeTypeToken().type,
        )
        if (requestId != activeRequest.intValue) return
        nearbyPage.value = 1
        searchHasMore.value = loadMoreEnabled
        searchLocation.value = LatLng(found.latitude, found.longitude)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        if (requestId == activeRequest.intValue) searchHasMore.value = false
    } finally {
        if (requestId == activeRequest.intValue) regionSelecting.value = false
    }
}
