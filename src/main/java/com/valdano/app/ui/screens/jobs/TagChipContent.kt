/*
 * Emits the chips straight into the caller's FlowRow, so wrapping and spacing come from that row.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

// One pill-shaped chip per tag
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.TagChipContent(tags: List<String>) {
    for (s in tags) {
        // A 999.dp corner radius exceeds half the chip height, giving fully rounded ends. The
        // background comes before padding, so it fills the padded area.
        Text(
            s,
            fontSize = 11.sp,
            color = AppColors.textSecondary,
            modifier = Modifier.background(AppColors.adaptiveColor(4294309365L), RoundedCornerShape(999.dp))
                .padding(horizontal = 7.dp, vertical = 2.dp),
        )
    }
}
