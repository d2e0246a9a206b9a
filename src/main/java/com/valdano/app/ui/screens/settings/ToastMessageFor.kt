package com.valdano.app.ui.screens.settings

import com.valdano.app.data.api.ApiException

/**
 * Maps a failure to toast text. Anything that is not an ApiException, a network error, or a
 * negative status code gets the caller's default message.
 */
internal fun toastMessageFor(error: Exception, defaultMessage: String): String {
    val apiError = error as? ApiException ?: return defaultMessage
    if (apiError.isNetworkError || apiError.code < 0) return defaultMessage
    return when {
        apiError.code == 401 -> "登录已过期"
        apiError.code == 429 -> "操作太频繁，请稍后再试"
        apiError.code in 500..599 -> "服务暂时不可用，请稍后重试"
        // A 404 whose message still starts with the generic "服务器错误(" prefix gets a friendlier
        // text. Any other 404 falls through and shows its own message.
        apiError.code == 404 && apiError.message.startsWith("服务器错误(") -> "请求的资源不存在"
        else -> apiError.message
            .takeUnless { it.isBlank() || it.startsWith("服务器错误(") }
            ?: "操作失败，请稍后重试"
    }
}
