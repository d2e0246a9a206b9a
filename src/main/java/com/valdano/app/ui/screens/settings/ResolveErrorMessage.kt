package com.valdano.app.ui.screens.settings

import com.valdano.app.data.api.ApiException

/**
 * Maps a failure to toast text: the server's own message where it has one, else [defaultMessage].
 */
internal fun resolveErrorMessage(error: Exception, defaultMessage: String): String {
    val api = error as? ApiException ?: return defaultMessage
    if (api.isNetworkError) return defaultMessage
    return when (api.code) {
        401 -> "登录已过期"
        429 -> "操作太频繁，请稍后再试"
        in 500..599 -> "服务暂时不可用，请稍后重试"
        else -> api.message.takeUnless { it.isBlank() || it.startsWith("服务器错误(") } ?: defaultMessage
    }
}
