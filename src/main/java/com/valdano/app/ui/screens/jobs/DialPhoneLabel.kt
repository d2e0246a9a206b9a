/*
 * Shows a row label that prompts a call to the phone number, as formatted by formatPhone.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
internal fun RowScope.DialPhoneLabel(phone: String) {
    // Uses 16sp text in the theme's primary text color.
    Text(
        text = "拨打 ${formatPhone(phone)}",
        fontSize = 16.sp,
        color = AppColors.textPrimary
    )
}
