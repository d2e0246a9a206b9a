/*
 * Draws one pill-shaped chip in the benefit-records tab row, picked from items by index. A chip
 * counts as selected when its tab equals selectedTab.value, so every chip reading that shared
 * MutableState recomposes when the selection changes. A tap builds a BenefitTabClick from the tab,
 * the shared state map, the scope and selectedTab, then invokes it.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import app.ui.theme.AppColors
import app.ui.theme.AppColors.brandOutline

class BenefitTabItem(
    private val items: List<BenefitRecordTab>,
    private val scope: CoroutineScope,
    private val selectedTab: MutableState<BenefitRecordTab>,
    private val tabStates: SnapshotStateMap<BenefitRecordTab, BenefitRecordsState>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, i: Int) {
        // i must be a valid index into items, or this throws IndexOutOfBoundsException.
        val tab = items[i]
        // This single flag drives the background, border, text color and font weight below.
        val selected = tab == selectedTab.value
        Box(
            modifier = androidx.compose.ui.Modifier
                .height(32.dp)
                .clip(CircleShape)
                .background(if (selected) AppColors.Accent else AppColors.Background)
                .border(1.dp, if (selected) brandOutline else Color.Transparent, CircleShape)
                .clickable { BenefitTabClick(tab, tabStates, scope, selectedTab).invoke() }
                .padding(horizontal = 14.dp),
            contentAlignment = androidx.compose.ui.Alignment.Center,
        ) {
            Text(
                text = tab.label(),
                color = if (selected) AppColors.PrimaryBlue else AppColors.TextSecondary,
                fontSize = 13.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                maxLines = 1,
            )
        }
    }
}
