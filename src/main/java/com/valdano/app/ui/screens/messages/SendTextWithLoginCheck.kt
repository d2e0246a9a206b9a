/*
 * Forwards every argument unchanged to sendTextMessage. Any login, company or resume checks happen
 * there, not in this function.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.model.User
import com.valdano.app.data.store.UserStore

/**
 * 发送文本消息：将全部参数原样转交 [sendTextMessage]。
 */
internal suspend fun sendTextWithLoginCheck(
    text: String,
    ui: ChatDetailUiState,
    onRequireLogin: () -> Unit,
    conversationId: Int,
    session: ChatDetailSessionState,
    isLoggedIn: State<Boolean>,
    userStore: UserStore,
    hasCompany: State<Boolean>,
    hasResume: State<Boolean>,
    currentUser: State<User?>,
) {
    // Named arguments keep the three State<Boolean> parameters from being swapped if either
    // signature is reordered.
    sendTextMessage(
        text = text,
        ui = ui,
        onRequireLogin = onRequireLogin,
        conversationId = conversationId,
        session = session,
        isLoggedIn = isLoggedIn,
        userStore = userStore,
        hasCompany = hasCompany,
        hasResume = hasResume,
        currentUser = currentUser,
    )
}
