package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient

private suspend fun submitContactRequest(
    toast: MutableState<String?>
) {
    // Any failure shows its message, or the fallback if it has none. The response body is ignored.
    runCatching {
        val payload = mapOf("channel" to "vip_recharge")
        APIClient.post<Map<String, Any?>>("/companies/mine/contact-request", payload)
    }.onSuccess {
        toast.value = "已提交联系请求，客服会尽快与您联系"
    }.onFailure { e ->
        toast.value = e.message ?: "提交联系请求失败，请稍后重试"
    }
}
