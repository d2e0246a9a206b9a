/*
 * Composable label for the password button, called with a RowScope in the same way as a button's
 * content lambda.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

internal class PasswordButtonLabel(
    private val hasPassword: Boolean,
    private val savingPassword: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(buttonScope: RowScope) {
        // The saving text takes precedence. Otherwise the label depends on whether a password
        // already exists.
        Text(
            if (savingPassword.value) "保存中…" else if (hasPassword) "保存" else "设置密码",
            fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
        )
    }
}
