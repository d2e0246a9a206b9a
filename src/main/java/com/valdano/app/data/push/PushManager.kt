package com.valdano.app.data.push

import com.valdano.app.data.api.APIClient
import com.valdano.app.util.AppLogger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The app's side of push: the device's push id on the server, and the in-app banner. */
object PushManager {
    private val _pendingBanner = MutableSharedFlow<PushMessage?>(extraBufferCapacity = 8)

    /** Each banner to show as it comes; null takes the shown one away. Nothing is replayed. */
    val pendingBanner: SharedFlow<PushMessage?> = _pendingBanner.asSharedFlow()

    fun showBanner(message: PushMessage) {
        _pendingBanner.tryEmit(message)
    }

    fun dismissBanner() {
        _pendingBanner.tryEmit(null)
    }

    /** Binds the push service's registration id of this device to the signed-in user. */
    suspend fun registerDevice(registrationId: String) {
        try {
            APIClient.post2(
                "/device-push/register",
                mapOf("registrationId" to registrationId, "provider" to "jpush", "platform" to "android"),
            )
        } catch (e: Exception) {
            AppLogger.e("PushManager.registerDevice failed", e)
        }
    }
}
