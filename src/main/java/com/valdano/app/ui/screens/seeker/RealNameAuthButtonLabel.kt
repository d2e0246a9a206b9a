/*
 * Picks the button text from the loading and rejected flags, and uses the disabled brand colour
 * while loading or while isPrivacyChecked is false for consented.
 */
package com.valdano.app.ui.screens.seeker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** 实名认证按钮内的文案，根据是否认证中、是否被驳回显示不同文字 */
@Composable
internal fun RowScope.RealNameAuthButtonLabel(
    isRejected: Boolean,
    isLoading: MutableState<Boolean>,
    consented: MutableState<Boolean>,
) {
    // Loading takes priority over rejection, so a rejected user who resubmits sees the checking
    // text.
    val btnText = when {
        isLoading.value -> "核验中..."
        isRejected -> "重新认证"
        else -> "立即认证"
    }
    Text(
        btnText,
        color = if (!isLoading.value && isPrivacyChecked(consented)) Color.White else AppColors.brandDisabledContent,
        fontSize = 16.sp, fontWeight = FontWeight.Bold,
    )
}
