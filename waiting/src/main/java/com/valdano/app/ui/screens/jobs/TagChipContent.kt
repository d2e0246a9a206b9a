package com.valdano.app.ui.screens.jobs

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import modifiers.ModifierHelpers
import app.ui.theme.AppColors

// One pill-shaped chip per tag
@Composable
fun FlowRowScope.TagChipContent(tags: List<String>) {
    // Each tag becomes its own Text in the caller's FlowRow, so wrapping and spacing come from
    // that row. An empty list adds nothing.
    for (s in tags) {
        Text(
            s,
            fontSize = 11.sp,
            color = AppColors.textSecondary,
            modifier = ModifierHelpers.roundedBackground(999, Modifier, AppColors.adaptiveColor(4294309365L))
                .padding(horizontal = 7.dp, vertical = 2.dp),
        )
    }
}
