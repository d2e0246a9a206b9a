/*
 * Reruns the region load with retry allowed, discarding its success flag and relying only on the
 * state updates it makes.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.store.RegionTreeNode

private suspend fun retryLoadRegionOptions(
    isLoadingRegions: MutableState<Boolean>,
    cities: MutableState<List<RegionTreeNode>>,
    toast: MutableState<String?>,
) {
    loadRegionOptions(isLoadingRegions, cities, toast, allowRetry = true)
}
