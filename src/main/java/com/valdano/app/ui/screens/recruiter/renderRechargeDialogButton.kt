/*
 * Draws the recharge dialog's confirm button, which closes the dialog and then navigates to the
 * wallet route.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.navigation.Routes

@Composable
internal fun renderRechargeDialogButton(
    onNavigate: (String) -> Unit,
    showRechargeDialog: MutableState<Boolean>
){ val onClick: () -> Unit = remember(onNavigate) {
                { showRechargeDialog.value = false
                        // The dialog flag is cleared before navigating, so the dialog is already
                        // dismissed when the wallet route is opened.
                        onNavigate(Routes.Wallet)
                    }
            }
    TextButton(onClick = onClick) { Text("立即充值") }
}
