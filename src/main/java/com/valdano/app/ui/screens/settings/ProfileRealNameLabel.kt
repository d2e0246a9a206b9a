/*
 * Renders the real-name verification flag as a one-line status label, followed by the row's
 * default arrow.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import helpers.ModifierHelpers
import app.ui.theme.AppColors

@Composable
internal fun ProfileRealNameLabel(realNameAuth: MutableState<Boolean>) {
    // 实名认证状态: "已认证 / 未认证".
    val nameLabel = if (realNameAuth.value) "已认证" else "未认证"
    // Colour and weight switch on the same flag as the text, so the verified state uses medium
    // weight in the verified colour. Text wider than 180 dp is cut with an ellipsis.
    Text(
        text = nameLabel,
        fontSize = 14.sp,
        color = if (realNameAuth.value) ModifierHelpers.verifiedColor() else AppColors.adaptiveColor(0xFF262626),
        fontWeight = if (realNameAuth.value) FontWeight.Medium else FontWeight.Normal,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.widthIn(max = 180.dp),
    )
    rowArrowDefault()
}
