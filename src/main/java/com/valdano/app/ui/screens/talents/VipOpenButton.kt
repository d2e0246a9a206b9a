/*
 * A text button that hides the gender VIP dialog and then invokes onOpenVip.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun VipOpenButton(
    showGenderVipDialog: MutableState<Boolean>,
    onOpenVip: () -> Unit,
) {
    // Keyed on onOpenVip so that a new callback from the caller replaces the remembered one.
    val onClick = remember(onOpenVip) {
        {
            showGenderVipDialog.value = false
            onOpenVip()
        }
    }
    TextButton(
        onClick = onClick,
    ) { Text("开通会员") }
}
