/*
 * Handles a denied location permission by delegating to loadCityFallback with a fixed permission
 * toast. The caller's expected operation sequence is passed along so the fallback can discard its
 * own result if a newer operation has started.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.location.LatLng
import com.valdano.app.ui.screens.location.AddressRegionSelection

internal suspend fun applyPermissionDeniedFallback(
    expectedOperationSequence: Int,
    operationSequence: MutableIntState,
    didManuallyChooseRegion: MutableState<Boolean>,
    selectedRegion: MutableState<AddressRegionSelection?>,
    currentCityLabel: MutableState<String>,
    toast: MutableState<String?>,
    jobPostMode: Boolean,
    nearbyRequestSequence: MutableIntState,
    center: MutableState<LatLng>,
    loading: MutableState<Boolean>,
    loadError: MutableState<String?>,
    places: MutableState<List<JobAddressPlace>>,
    selectedIndex: MutableState<Int?>
) {
    // The expected sequence goes last to match loadCityFallback's parameter order, so that
    // function can repeat the same staleness check.
    loadCityFallback(operationSequence, didManuallyChooseRegion, selectedRegion, currentCityLabel, toast, jobPostMode, nearbyRequestSequence, center, loading, loadError, places, selectedIndex, "未获得定位权限，已按当前城市显示；再次点击定位可前往系统设置", expectedOperationSequence)
}
