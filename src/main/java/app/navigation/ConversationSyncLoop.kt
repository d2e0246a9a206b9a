package app.navigation

import androidx.compose.runtime.State
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.repo.ConversationRepository
import com.valdano.app.data.socket.SocketManager
import kotlinx.coroutines.delay

internal class ConversationSyncLoop(private val hrMode: Boolean, private val loginChecked: State<Boolean>) {
    // Connects the socket, then refreshes conversations once a minute while a token is present.
    suspend fun run() {
        SocketManager.connect()
        // Once the login check has completed, this returns right after connecting, so no polling
        // runs.
        if (loginChecked.value) return
        // The first refresh comes a full minute after connecting, not immediately.
        delay(60_000)
        while (true) {
            if (TokenManager.hasAccessToken()) {
                val type = if (hrMode) "hr" else "seeker"
                ConversationRepository.refresh(type)
                ConversationRepository.refreshUnreadCount(type)
            }
            delay(60_000)
        }
    }
}
