/*
 * Emits one styled chip per skill string, in list order, taking the enclosing FlowRowScope from
 * its caller. An empty list emits nothing.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import modifiers.roundedBackground
import app.ui.theme.AppColors

private class SkillsCardFlowItem(
    private val skills: List<String>
) {
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        skills.forEach { s ->
            Text(
                s,
                fontSize = 12.sp,
                color = AppColors.textSecondary,
                modifier = roundedBackground(14, Modifier, AppColors.bgInput).padding(horizontal = 12.dp, vertical = 4.dp)
            )
        }
    }
}
