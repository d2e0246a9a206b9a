/*
 * A text button that hides the insufficient-balance prompt before calling onRecharge, so the
 * prompt is closed whatever the callback does.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun RechargeButton(
    onRecharge: () -> Unit,
    uiState: JobDetailUiState,
) {
    TextButton(
        onClick = {
            uiState.showInsufficientBalance = false
            onRecharge()
        },
        content = { Text("去充值") }
    )
}
