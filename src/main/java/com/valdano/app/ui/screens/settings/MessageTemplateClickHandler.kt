/*
 * Turns a click on a template into a call to updateMessageTemplate. It passes along every state
 * holder it was given and picks the template slot from a fixed index.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState

/**
 * All state holders are captured when the handler is built. Every click therefore writes into the
 * same shared state that the screen reads.
 */
private class MessageTemplateClickHandler(
    private val settingsState: MutableState<String>,
    private val enabled: Boolean,
    private val templatesState: MutableState<List<MessageTemplateItem>>,
    private val greetingState: MutableState<MessageTemplateItem?>,
    private val welcomeState: MutableState<MessageTemplateItem?>,
    private val offlineState: MutableState<MessageTemplateItem?>,
    private val draftState: MutableState<MessageTemplateDraft?>,
    private val sendingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val dirtyState: MutableState<Boolean>,
    private val templateIndex: Int,
) : (MessageTemplateItem) -> Unit {
    override fun invoke(item: MessageTemplateItem) {
        // Index 0 picks greeting and 1 picks welcome. Any other value, including negatives, picks
        // offline. For example, a templateIndex of 5 updates the offline slot.
        when (templateIndex) {
            0 -> updateMessageTemplate(settingsState, enabled, templatesState, greetingState, welcomeState, offlineState, draftState, sendingState, errorState, dirtyState, "greeting", item)
            1 -> updateMessageTemplate(settingsState, enabled, templatesState, greetingState, welcomeState, offlineState, draftState, sendingState, errorState, dirtyState, "welcome", item)
            else -> updateMessageTemplate(settingsState, enabled, templatesState, greetingState, welcomeState, offlineState, draftState, sendingState, errorState, dirtyState, "offline", item)
        }
    }
}
