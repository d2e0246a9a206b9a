/*
 * Requests a deletion-type SMS code for the phone number. Only after the request succeeds does it
 * restart a 60-second resend countdown in the given scope. Any failure produces a toast instead.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal suspend fun sendSms(
    phone: String,
    toast: MutableState<String?>,
    scope: CoroutineScope,
    countdownJob: MutableState<Job?>,
    countdown: MutableState<Int>,
) {
    try {
        APIClient.post2("/sms/send", mapOf("phone" to phone, "type" to "delete"))
        toast.value = "已发送"
        // The old countdown job is cancelled first, so two loops never decrement the same counter.
        countdownJob.value?.cancel()
        countdown.value = 60
        countdownJob.value = scope.launch { startCountdown(countdown) }
    } catch (e: Exception) {
        toast.value = resolveErrorMessage(e, "发送失败")
    }
}
