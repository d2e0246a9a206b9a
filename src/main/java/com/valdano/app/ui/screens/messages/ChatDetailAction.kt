/*
 * Handles a value picked on the chat detail screen, choosing the path by index: index 0 treats it
 * as an InterviewDraft and any other index as a PoiItem. Each branch first hides its sheet through
 * sessionState. It then launches a coroutine on scope that passes the value, the partner id,
 * uiState and messagesHandle to the interview submit or location-selected handler.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.location.PoiItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatDetailAction(
    val sessionState: ChatDetailSessionState,
    val scope: CoroutineScope,
    val chatPartnerId: Int,
    val uiState: ChatDetailUiState,
    val messagesHandle: State<Any?>,
    val index: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (index) {
            0 -> {
                // A value of the wrong type throws ClassCastException here, before the sheet is
                // hidden or any coroutine starts.
                val draft = value as InterviewDraft
                sessionState.setShowInterviewSheet(false)
                scope.launch {
                    ChatDetailInterviewSubmit(
                        sessionState = sessionState,
                        chatPartnerId = chatPartnerId,
                        draft = draft,
                        uiState = uiState,
                        messagesHandle = messagesHandle,
                    )
                }
            }
            else -> {
                val poi = value as PoiItem
                sessionState.setShowLocationPicker(false)
                scope.launch {
                    ChatDetailLocationSelected(
                        sessionState = sessionState,
                        poi = poi,
                        chatPartnerId = chatPartnerId,
                        uiState = uiState,
                        messagesHandle = messagesHandle,
                    )
                }
            }
        }
    }
}
