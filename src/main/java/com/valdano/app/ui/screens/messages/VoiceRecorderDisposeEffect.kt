/*
 * On disposal, drops any recording in progress: it detaches the recorder first, stops and releases
 * it with any failures ignored, and deletes the partial file. Playback is stopped either way.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.DisposableEffectResult
import com.valdano.app.util.VoiceRecorder

internal class VoiceRecorderDisposeEffect(
    private val ui: ChatDetailUiState,
    private val voiceRecorder: VoiceRecorder,
) : DisposableEffectResult {
    override fun dispose() {
        if (ui.isRecording) {
            val rec = voiceRecorder.recorder
            voiceRecorder.recorder = null
            runCatching { rec?.stop() }
            runCatching { rec?.release() }
            voiceRecorder.outputFile?.let { if (it.exists()) it.delete() }
            voiceRecorder.outputFile = null
        }
        voiceRecorder.stopPlayback()
    }
}
