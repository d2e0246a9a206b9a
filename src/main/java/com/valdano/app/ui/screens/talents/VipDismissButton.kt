/*
 * A text button that closes the gender VIP dialog by setting its flag to false and changes no
 * other state.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun VipDismissButton(showGenderVipDialog: MutableState<Boolean>) {
    val onClick = remember {
        { showGenderVipDialog.value = false }
    }
    TextButton(
        onClick = onClick,
    ) { Text("知道了") }
}
