package com.valdano.app.ui.screens.messages

import com.valdano.app.data.model.User
import com.valdano.app.util.VoiceRecorder

internal suspend fun toggleVoiceRecording(voiceRecorder: VoiceRecorder, ui: ChatDetailUiState, session: ChatDetailSessionState, conversationId: Int, currentUser: androidx.compose.runtime.State<User?>) {
    // Stops the recorder on the IO dispatcher; null when nothing usable was recorded
    val outcome = voiceRecorder.stop()
    // A null outcome sends nothing; this function sets no sending flag or loading message, so
    // showing the error is all that is needed.
    if (outcome == null) {
        ui.setError("说话时间太短")
        return
    }

    val (file, durationSec) = outcome
    sendVoiceMessage(
        session = session,
        ui = ui,
        conversationId = conversationId,
        currentUser = currentUser,
        file = file,
        durationSeconds = durationSec,
        clientMessageId = null
    )
}
