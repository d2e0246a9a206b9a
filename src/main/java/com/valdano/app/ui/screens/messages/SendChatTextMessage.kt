/*
 * Sends the chat input text by passing session.inputText to sendTextMessage, along with the other
 * arguments unchanged.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.model.User
import com.valdano.app.data.store.UserStore

internal suspend fun sendChatTextMessage(
    ui: ChatDetailUiState,
    onRequireLogin: () -> Unit,
    conversationId: Int,
    session: ChatDetailSessionState,
    isLoggedIn: State<Boolean>,
    userStore: UserStore,
    hasCompany: State<Boolean>,
    hasResume: State<Boolean>,
    currentUser: State<User>,
) {
    // The text is read from the session when this call runs, so whatever the input holds at that
    // moment is sent.
    sendTextMessage(
        session.inputText,
        ui,
        onRequireLogin,
        conversationId,
        session,
        isLoggedIn,
        userStore,
        hasCompany,
        hasResume,
        currentUser,
    )
}
