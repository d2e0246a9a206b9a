/*
 * Renders one label, 同意 (agree), at 14sp in the theme's secondary text colour.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

internal object ChatMessageBubblesLambda4 {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = "同意",
            color = AppColors.textSecondary,
            fontSize = 14.sp
        );
    }
}
