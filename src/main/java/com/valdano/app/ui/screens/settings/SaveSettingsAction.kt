/*
 * Builds a no-argument click action that saves contact settings in a coroutine. It runs only when
 * savingState is false and the selected key matches this action's key.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SaveSettingsAction(
    private val key: String,
    private val scope: CoroutineScope,
    private val savingState: MutableState<Boolean>,
    private val selectedKeyState: MutableState<String>,
    private val enabled: Boolean,
    private val replyState: MutableState<String>,
    private val autoReplyState: MutableState<String>,
    private val welcomeState: MutableState<String>,
    private val offlineState: MutableState<String>,
    private val greetingState: MutableState<String>,
    private val delayState: MutableState<Double>,
    private val scheduleState: MutableState<String>,
    private val templateState: MutableState<Float?>,
) : () -> Unit {
    override fun invoke() {
        // A click is skipped while savingState is true. A click is also skipped when the selected
        // contact no longer matches the key this action was created for.
        if (!savingState.value && selectedKeyState.value == key) {
            scope.launch {
                // Each state holder goes to saveSettings unchanged. The save therefore reads and
                // writes the same values the screen observes.
                saveSettings(
                    contactKey = key,
                    saving = savingState,
                    autoReply = replyState,
                    autoReplyText = autoReplyState,
                    welcomeText = welcomeState,
                    offlineText = offlineState,
                    greetingText = greetingState,
                    autoReplyDelay = delayState,
                    workingSchedule = scheduleState,
                    templateId = templateState,
                    enabled = enabled,
                )
            }
        }
    }
}
