/*
 * Fills a LazyList with one wheel row per item, labelled by toString and marked selected when its
 * index is the list's first visible item. Reading that index inside each row makes rows recompose
 * while scrolling. Both kind branches build the same rows, and a null item fails the cast.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState

class WheelItemsBuilder(
    private val items: List<*>,
    private val listState: LazyListState,
    private val kind: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            // Salary wheel
            0 -> scope.items(items.size) { index ->
                MonthDayWheelItem(
                    label = (items[index] as Any).toString(),
                    selected = listState.firstVisibleItemIndex == index,
                )
            }

            // Generic wheel column
            else -> scope.items(items.size) { index ->
                MonthDayWheelItem(
                    label = (items[index] as Any).toString(),
                    selected = listState.firstVisibleItemIndex == index,
                )
            }
        }
    }
}
