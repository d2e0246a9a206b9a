package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors.textPrimary

/**
 * Renders a label string as text in the theme's primary text colour at a fixed 16 sp size.
 */
@Composable
internal fun RowScope.TextButtonLabel(label: String) {
    Text(
        text = label,
        color = textPrimary,
        fontSize = 16.sp,
    )
}
