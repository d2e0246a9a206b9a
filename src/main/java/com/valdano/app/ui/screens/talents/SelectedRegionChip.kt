/*
 * Shows each option in the shared selection as a pill-shaped chip in a flow row, and tapping a
 * chip removes that option. The caller owns the state list. Reading it here subscribes the chips
 * to its changes, so each removal recomposes the row with the matching chips gone.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@OptIn(ExperimentalLayoutApi::class)
internal class SelectedRegionChip(
    private val selected: MutableState<List<TalentRegionOption>>,
) {
    /**
     * with(scope) brings the FlowRowScope members into reach, and each Row emitted in the loop
     * becomes one item of the caller's flow row.
     */
    @Composable
    operator fun invoke(scope: FlowRowScope) = with(scope) {
        // The 999dp corner radius is larger than any chip height, so every chip is clipped to a
        // full pill.
        selected.value.forEach { option ->
            Row(
                modifier =
                    Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .background(AppColors.brandContainer)
                        .clickable {
                            // Removal filters by uuid, so all entries that share the tapped
                            // option's uuid disappear at once. A new list is assigned so that the
                            // state sees the change.
                            selected.value =
                                selected.value.filterNot { item ->
                                    item.uuid == option.uuid
                                }
                        }.padding(
                            horizontal = 12.dp,
                            vertical = 6.dp,
                        ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = option.name,
                    color = AppColors.brandOnContainer,
                    fontSize = 13.sp,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "×",
                    color = AppColors.brandOnContainer,
                    fontSize = 14.sp,
                )
            }
        }
    }
}
