package com.valdano.app.data.push

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** What happens when a push is opened: the app's link carries a pushType, which is reported as a click. */
object PushRouting {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Reports the opened push once a user is signed in; a blank type reports nothing. */
    fun reportClickIfNeeded(pushType: String) {
        if (pushType.isBlank() || !TokenManager.hasAccessToken()) return
        scope.launch {
            runCatching { APIClient.post2("/push/click", mapOf("pushType" to pushType)) }
        }
    }
}
