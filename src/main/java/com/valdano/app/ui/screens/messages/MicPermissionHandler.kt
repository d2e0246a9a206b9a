/*
 * Serves two voice-recording callbacks, chosen by which constructor is called. (recorder, uiState)
 * builds the permission-result handler, and (uiState, recorder) builds the DisposableEffect body.
 * Both share uiState.isRecording, which a successful start sets and disposal clears after
 * cancelling.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.DisposableEffectScope
import com.valdano.app.util.VoiceRecorder

/**
 * 录音相关回调：
 * - mode 0：麦克风权限回调，授予后启动录音，启动失败或权限被拒绝时提示错误；
 * - mode 1：DisposableEffect，离开时若仍在录音则取消。
 */
internal class MicPermissionHandler : (Any?) -> Any {
    private val mode: Int
    private val uiState: ChatDetailUiState
    private val recorder: VoiceRecorder

    /**
     * Argument order alone selects the mode, so swapping the two arguments still compiles but
     * changes the behaviour.
     */
    constructor(uiState: ChatDetailUiState, recorder: VoiceRecorder) {
        mode = 1
        this.uiState = uiState
        this.recorder = recorder
    }

    constructor(recorder: VoiceRecorder, uiState: ChatDetailUiState) {
        mode = 0
        this.recorder = recorder
        this.uiState = uiState
    }

    override fun invoke(arg: Any?): Any {
        return when (mode) {
            0 -> {
                val granted = arg as Boolean
                if (granted) {
                    val started = recorder.startRecording()
                    if (started) {
                        uiState.isRecording = true
                        // The duration resets to 0 only on a successful start. On failure,
                        // isRecording is left as it was.
                        uiState.recordingDuration = 0
                    } else {
                        uiState.showError("录音启动失败，请检查麦克风是否被其他应用占用")
                    }
                } else {
                    uiState.showError("麦克风权限被拒绝，请在系统设置中允许")
                }
                Unit
            }

            else -> (arg as DisposableEffectScope).onDispose {
                if (uiState.isRecording) {
                    recorder.cancelRecording()
                    uiState.isRecording = false
                }
            }
        }
    }
}
