/*
 * Renders the type-filter chips as lazy-list items that all read and write one shared MutableState
 * holding the selected key. Tapping a chip stores its key in that state. On recomposition each
 * chip compares its own key with the state to choose the brand or the neutral colours.
 */
package com.valdano.app.ui.screens.announcement

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** One chip per (key, label) type option; the chip matching the current filter is highlighted. */
internal fun LazyListScope.announcementTypeFilterItems(
    items: List<Pair<String, String>>,
    typeFilter: MutableState<String>
) {
    items(items) { (key, label) ->
        val filtered = typeFilter.value == key
        val chipModifier = if (filtered) {
            Modifier
                .background(AppColors.brandContainer, RoundedCornerShape(16.dp))
                .border(BorderStroke(1.dp, AppColors.brandOutline), RoundedCornerShape(16.dp))
        } else {
            Modifier
                .background(AppColors.bgPrimary, RoundedCornerShape(16.dp))
                .border(BorderStroke(1.dp, AppColors.bgInput), RoundedCornerShape(16.dp))
        }
        // The lambda is remembered per key, so it keeps one identity across recompositions. It
        // captures whichever typeFilter was passed when it was first remembered for that key.
        val onSelect = remember(key) { { typeFilter.value = key } }
        // Padding comes last, so background and border fill the whole 28dp chip while only the
        // label is inset by 14dp.
        Box(
            modifier = Modifier
                .height(28.dp)
                .clickable(onClick = onSelect)
                .then(chipModifier)
                .padding(horizontal = 14.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                label,
                color = if (filtered) AppColors.brandTextColor else AppColors.neutralTextColor,
                fontSize = 13.sp,
                fontWeight = if (filtered) FontWeight.SemiBold else FontWeight.Normal
            )
        }
    }
}
