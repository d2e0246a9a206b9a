/*
 * Holds the dialog title and button labels as composable lambdas, each created once at file level
 * and returned by an internal getter, so every caller gets the same instance.
 */
package com.valdano.app.ui.screens.common.favorites

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors

/**
 * The RowScope receiver lets this lambda fill a button content slot directly.
 */
private val confirmButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "确定",
        color = AppColors.primary,
        fontWeight = FontWeight.SemiBold
    )
}

internal fun getConfirmButtonText(): @Composable() (RowScope.() -> Unit) {
    return confirmButtonText
}

/**
 * Unlike the confirm label, this uses the secondary text color and the default weight.
 */
private val cancelButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = "取消",
        color = AppColors.textSecondary
    )
}

internal fun getCancelButtonText(): @Composable() (RowScope.() -> Unit) {
    return cancelButtonText
}

/**
 * Has no RowScope receiver, so it fits plain () -> Unit slots.
 */
private val confirmCancelTitle: @Composable () -> Unit = {
    Text(
        text = "确认取消",
        fontWeight = FontWeight.SemiBold,
    )
}

internal fun getConfirmCancelTitle(): @Composable() (() -> Unit) {
    return confirmCancelTitle
}
