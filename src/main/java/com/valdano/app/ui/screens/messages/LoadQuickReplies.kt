/*
 * Loads quick replies for the current role from the server. An empty result or any exception falls
 * back to the locally built list. The panel flag is set afterwards in both cases.
 */
package com.valdano.app.ui.screens.messages

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.QuickReply
import com.valdano.app.data.store.UserStore

/**
 * 拉取快捷回复列表：角色 hr / seeker，API 结果空 / 抛错回退 [buildQuickReplies]，最后置 [ChatDetailSessionState.showQuickReplies]=true。
 */
internal suspend fun loadQuickReplies(
    userStore: UserStore,
    ui: ChatDetailUiState,
    session: ChatDetailSessionState,
) {
    try {
        // The role comes from isRecruiter(); it is queried again in each fallback.
        val role = if (userStore.isRecruiter()) "hr" else "seeker"
        // The TypeToken subclass keeps the generic List<QuickReply> type so Gson can deserialize
        // the list.
        val type = QuickReplyListToken().type
        val qs: List<QuickReply> = APIClient.requestOn("GET", "/im/quick-replies", query = mapOf("role" to role), type = type)
        ui.quickReplies = qs.ifEmpty { buildQuickReplies(userStore.isRecruiter()) }
    } catch (_: Exception) {
        ui.quickReplies = buildQuickReplies(userStore.isRecruiter())
    }
    // Runs after both the try and the catch paths, so the panel opens even with fallback replies.
    session.showQuickReplies = true
}
