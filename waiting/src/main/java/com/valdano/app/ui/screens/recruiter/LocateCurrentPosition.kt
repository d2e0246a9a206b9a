/*
 * Looks up the device's city-level location, then either loads nearby places around the returned
 * point or falls back to the current city with a toast naming why locating failed. Both branches
 * repeat the same two guards after the suspending lookup, because state can change while it runs.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.location.LatLng
import com.valdano.app.data.location.LocationProvider
import com.valdano.app.data.location.LocationResult
import com.valdano.app.ui.screens.location.AddressRegionSelection

internal suspend fun locateCurrentPosition(
    context: Context,
    expectedOperationSequence: Int,
    operationSequence: MutableIntState,
    didManuallyChooseRegion: MutableState<Boolean>,
    selectedRegion: MutableState<AddressRegionSelection?>,
    currentCityLabel: MutableState<String>,
    jobPostMode: Boolean,
    nearbyRequestSequence: MutableIntState,
    center: MutableState<LatLng>,
    loading: MutableState<Boolean>,
    loadError: MutableState<String?>,
    places: MutableState<List<JobAddressPlace>>,
    selectedIndex: MutableState<Int?>,
    toast: MutableState<String?>
) {
    when (val result = LocationProvider.getCityLocation(context)) {
        is LocationResult.Success -> {
            // A newer operation has started; drop this result
            if (expectedOperationSequence != operationSequence.intValue) return
            // A region the user chose by hand during the lookup wins, and the located point is
            // dropped rather than overriding it.
            if (didManuallyChooseRegion.value) return
            // Clearing the chosen region and relabelling the city marks that the list now follows
            // device coordinates instead of a selected region.
            selectedRegion.value = null
            currentCityLabel.value = "当前位置"
            loadNearby(jobPostMode, operationSequence, nearbyRequestSequence, center, loading, loadError, places, selectedIndex, result.point, expectedOperationSequence)
        }
        else -> {
            if (expectedOperationSequence != operationSequence.intValue) return
            if (didManuallyChooseRegion.value) return
            // The Success arm yields null only to keep this when exhaustive; it cannot be reached
            // inside this else branch.
            val message = when (result) {
                LocationResult.PermissionDenied -> "未获得定位权限，已按当前城市显示"
                LocationResult.LocationDisabled -> "系统定位未开启，已按当前城市显示"
                LocationResult.Timeout -> "定位超时，已按当前城市显示"
                LocationResult.NoCoordinates -> "暂未获取到坐标，已按当前城市显示"
                is LocationResult.Failure -> "定位服务异常，已按当前城市显示"
                is LocationResult.Success -> null
            }
            loadCityFallback(operationSequence, didManuallyChooseRegion, selectedRegion, currentCityLabel, toast, jobPostMode, nearbyRequestSequence, center, loading, loadError, places, selectedIndex, message, expectedOperationSequence)
        }
    }
}
