/*
 * Text button that clears the pending unverified package, dismissing whatever depends on it,
 * before invoking the verification callback.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.VipPackage

@Composable
fun verifyCompanyButton(onVerifyCompany: () -> Unit, unverifiedPackage: MutableState<VipPackage?>) {
    androidx.compose.material3.TextButton(
        onClick = {
            unverifiedPackage.value = null
            onVerifyCompany()
        }
    ) { androidx.compose.material3.Text("去认证") }
}
