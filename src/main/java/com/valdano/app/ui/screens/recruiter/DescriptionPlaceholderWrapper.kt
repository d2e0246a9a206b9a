/*
 * Calling an instance with a text field's inner content emits a placeholder before that content
 * while the shared description state is empty, then always emits the content itself.
 */
package com.valdano.app.ui.screens.recruiter

import android.annotation.SuppressLint
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

// Decoration for the description field: shows a placeholder while the text is empty.
private class DescriptionPlaceholderWrapper(
    private val descriptionDelegate: MutableState<String>,
) {
    @SuppressLint("ComposableNaming")
    @Composable
    operator fun invoke(inner: @Composable () -> Unit) {
        // Reading the state through the delegate during composition subscribes to it, so the
        // placeholder appears or vanishes on recomposition as the text changes.
        val descriptionValue by descriptionDelegate
        if (descriptionValue.isEmpty()) {
            Text(
                "请输入企业简介",
                fontSize = 14.sp,
                color = AppColors.textPlaceholder,
            )
        }
        inner()
    }
}
