/*
 * Toggles voice playback for one message and keeps the UI's playing id in step with the recorder.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.api.AppEnv
import com.valdano.app.util.VoiceRecorder

/** Starts or stops voice playback for a chat message. */
internal class VoicePlaybackAction(
    private val voiceRecorder: VoiceRecorder,
    private val ui: ChatDetailUiState
) : (Int, String) -> Unit {
    override fun invoke(messageId: Int, url: String) {
        // A URL that AppEnv cannot resolve is passed on unchanged.
        val fullUrl = AppEnv.resolveUrl(url) ?: url
        // The callback clears the playing id when playback ends by itself; false means this call
        // stopped playback.
        val started = voiceRecorder.togglePlayback(messageId, fullUrl) { ui.setPlayingId(null) }
        ui.setPlayingId(if (started) messageId else null)
    }
}
