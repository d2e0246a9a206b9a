/*
 * Renders one label, 拒绝 (decline), at 13sp in the theme's secondary text colour.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

internal object ChatMessageBubblesLambda1 {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = "拒绝",
            color = AppColors.textSecondary,
            fontSize = 13.sp
        );
    }
}
