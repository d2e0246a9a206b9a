/*
 * Composable button label that draws a fixed string in the theme's primary text color at 16sp; the
 * RowScope argument does not affect the output.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

internal class EnumPickerRowTextButtonLabel(
    private val label: String
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(label, color = AppColors.textPrimary, fontSize = 16.sp)
    }
}
