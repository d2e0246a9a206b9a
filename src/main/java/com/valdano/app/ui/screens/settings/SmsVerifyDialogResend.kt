/*
 * Resends the SMS verification code by handing the same state holders to sendCode.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState

internal suspend fun resendSmsCode(
    onToast: (String) -> Unit,
    countdown: MutableState<Int>,
    sending: MutableState<Boolean>,
    phoneMasked: MutableState<String>,
) {
    sendCode(onToast, countdown, sending, phoneMasked)
}
