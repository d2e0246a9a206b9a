/*
 * Builds the region picker's lazy list, with a single header item first and then one row per
 * region in list order.
 */
package com.valdano.app.ui.screens.talents

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class RegionPickerContent(
    val pickerState: CoroutineScope,
    val context: Context,
    val regions: List<TalentRegionOption>,
    val provinceState: MutableState<Int?>,
    val cityState: MutableState<Int?>,
    val districtState: MutableState<Int?>,
    val keywordState: MutableState<String>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The header receives every constructor value. Rows get only the province, city and
        // keyword states, never the district state or the coroutine scope.
        scope.item {
            RegionPickerHeader(
                pickerState,
                context,
                regions,
                provinceState,
                cityState,
                districtState,
                keywordState
            )
        }
        scope.itemsIndexed(regions, key = RegionIndexedKey()) { index, region ->
            RegionPickerRow(index, region, provinceState, cityState, keywordState)
        }
    }
}
