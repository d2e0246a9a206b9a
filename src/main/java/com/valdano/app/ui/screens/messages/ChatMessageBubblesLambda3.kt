/*
 * Renders the same 拒绝 (decline) label as ChatMessageBubblesLambda1 in the same colour, but at
 * 14sp.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

internal object ChatMessageBubblesLambda3 {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = "拒绝",
            color = AppColors.textSecondary,
            fontSize = 14.sp
        );
    }
}
