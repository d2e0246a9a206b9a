package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** 按钮内文案 */
fun QuickResumeButtonText(
    buttonText: String,
    submitting: MutableState<Boolean>
): @Composable RowScope.() -> Unit = {
    Text(
        text = if (submitting.value) "保存中..." else buttonText,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
}
