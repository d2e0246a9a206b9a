package com.valdano.app.data.store

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.push.JPushManager
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

private suspend fun UserStore.logoutSessionBlock(tokenAtLogout: String?) {
    if (tokenAtLogout != null) {
        // 本地清理兜底：后端调用失败也要确保 token 清除
        withTimeoutOrNull(3000) {
            coroutineScope {
                launch {
                    JPushManager.onUserLoggedOut()
                }
                launch {
                    try {
                        APIClient.post2(
                            "/users/device-token/unbind",
                            mapOf("platform" to "android")
                        )
                    } catch (_: Exception) { /* best-effort */ }
                }
            }
        }
    }

    // Clears only if the stored token is still the one from logout, so a login made meanwhile
    // keeps its new token.
    if (TokenManager.getToken("access_token") == tokenAtLogout) {
        TokenManager.clear()
    }
}
