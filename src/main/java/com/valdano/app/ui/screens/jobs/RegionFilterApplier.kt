/*
 * Applies a chosen list of region ids and names: it updates the screen's state holders, marks the
 * filter applied and mirrors the choice into BrowseRegionStore.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.MutableState
import com.valdano.app.data.store.BrowseRegionStore

class RegionFilterApplier(
    val selectedIds: MutableState<List<Int>>,
    val selectedNames: MutableState<List<String>>,
    val selectedRegionCode: MutableState<Int?>,
    val selectedRegionName: MutableState<String?>,
    val applied: MutableState<Boolean>,
    val loading: MutableState<Boolean>
) : (List<Int>, List<String>) -> Unit {
    override fun invoke(ids: List<Int>, names: List<String>) {
        selectedIds.value = ids
        selectedNames.value = names
        val codes = BrowseRegionStore.groupRegionIds(ids)
        // Only the first group code and the first name are kept as the single region, and empty
        // lists give null.
        selectedRegionCode.value = codes.firstOrNull()
        selectedRegionName.value = names.firstOrNull()
        applied.value = true
        // An empty selection clears the stored region rather than saving an empty manual one.
        if (ids.isEmpty()) {
            BrowseRegionStore.clearRegion()
        } else {
            BrowseRegionStore.selectManual(ids, names, emptyMap())
        }
        loading.value = false
    }
}
