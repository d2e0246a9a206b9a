/*
 * Renders the 拒绝 (decline) label with the same text, colour and size as ChatMessageBubblesLambda1.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

internal object ChatMessageBubblesLambda5 {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = "拒绝",
            color = AppColors.textSecondary,
            fontSize = 13.sp
        );
    }
}
