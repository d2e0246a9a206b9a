/*
 * Requests an SMS code for the new phone, then starts a resend countdown in the caller's scope.
 * The sending flag is set while the request is in flight.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal suspend fun sendPhoneCode(
    sending: MutableState<Boolean>,
    newPhone: MutableState<String>,
    toast: MutableState<String?>,
    scope: CoroutineScope,
    countdownJob: MutableState<Job?>,
    countdown: MutableState<Int>,
) {
    sending.value = true
    try {
        val body = mapOf("phone" to newPhone.value, "type" to "register")
        APIClient.post2("/sms/send", body)
        toast.value = "验证码已发送"
        // Cancels any earlier countdown before restarting at 60, so the old job does not keep
        // running alongside the new one.
        countdownJob.value?.cancel(); countdown.value = 60
        // The job is kept in state so that confirmChangePhone and CountdownJobDisposer can cancel
        // it.
        countdownJob.value = scope.launch { startCountdown(countdown) }
    } catch (e: Exception) {
        toast.value = resolveErrorMessage(e, "发送失败")
    }
    sending.value = false
}
