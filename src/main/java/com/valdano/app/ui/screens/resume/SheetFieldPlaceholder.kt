/*
 * Shows the placeholder in the placeholder colour and emits nothing at all for an empty string.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors.textPlaceholder

@Composable
private fun SheetFieldPlaceholder(placeholder: String) {
    if (placeholder.isNotEmpty()) {
        Text(
            placeholder,
            color = textPlaceholder
        )
    }
}
