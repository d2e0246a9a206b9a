/*
 * Draws one tappable 52dp row for items[index] in a lazy list. A tap either picks the active city
 * or toggles the option in the shared selection. The three MutableState fields belong to the
 * caller and are read during composition, so writes from the click handler recompose every row
 * that reads them. The active city is held as an index into items rather than a uuid, so
 * reordering items makes it point at a different option.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

internal class IndexedRegionRow(
    private val items: List<TalentRegionOption>,
    private val activeCityIndex: MutableState<Int>,
    private val selected: MutableState<List<TalentRegionOption>>,
    private val choosingCity: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val option = items[index]
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .clickable {
                        // In city mode the current list is returned unchanged, and the write to
                        // selected.value below still runs with that same list.
                        val nextSelection =
                            if (choosingCity.value) {
                                activeCityIndex.value = index
                                choosingCity.value = false
                                selected.value
                            } else {
                                // The toggle matches on uuid, so for example tapping A, then B,
                                // then A leaves [B]. Removal drops every entry that shares the
                                // uuid.
                                if (selected.value.none { selectedOption -> selectedOption.uuid == option.uuid }) {
                                    selected.value + option
                                } else {
                                    selected.value.filterNot { selectedOption -> selectedOption.uuid == option.uuid }
                                }
                            }
                        selected.value = nextSelection
                    }.padding(
                        horizontal = 16.dp,
                        vertical = 0.dp,
                    ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The text colour and the check mark follow activeCityIndex only, not whether the
            // option is in selected.
            Text(
                text = option.name,
                color = if (index == activeCityIndex.value) AppColors.brandText else Color.Black,
                fontSize = 14.sp,
            )
            if (index == activeCityIndex.value) {
                Text(text = "✓", color = AppColors.brandText)
            }
        }
    }
}
