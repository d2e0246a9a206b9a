/*
 * Renders one white, semi-bold 13sp label, 接受面试 (accept interview), from inside a RowScope.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal object ChatMessageBubblesLambda2 {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            text = "接受面试",
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        );
    }
}
