/*
 * Sends the user's accept or reject answer to a contact-exchange request message and updates the
 * chat session to match. A rejection is posted at once. An acceptance first needs a phone number
 * or WeChat ID, taken from the cached user or from a fresh profile fetch; when none is found, it
 * only records the pending message so the screen can ask for input. Both posting paths set the
 * session's busy flag and loading text and clear them in finally. On success,
 * applyContactExchangeResult patches the local message list.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.State
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.MessageExtraData
import com.valdano.app.data.model.User

// region Approve / reject contact exchange
internal suspend fun contactExchangeReplyAction(
    accept: Boolean,
    exchangeType: String,
    session: ChatDetailSessionState,
    messageId: Int,
    ui: ChatDetailUiState,
    currentUser: State<User?>,
) {
    // A rejection needs no contact value, so it skips the lookup below and returns after a single
    // request.
    if (!accept) {
        session.isReplyingContactExchange = true
        session.operationLoadingMessage = "拒绝中..."
        try {
            val msg = APIClient.request<Message>("POST", "/im/messages/$messageId/contact-exchange-reply", body = mapOf("accept" to false))
            applyContactExchangeResult(session, ui, currentUser, messageId, msg, "rejected", false)
        } catch (e: Exception) {
            ui.toast = e.message?.takeIf { it.isNotBlank() } ?: "操作失败"
        } finally {
            session.isReplyingContactExchange = false
            session.operationLoadingMessage = null
        }
        return
    }

    // Any type other than "wechat" counts as phone, so an input of "email" would look up
    // contactPhone.
    val type = if (exchangeType == "wechat") "wechat" else "phone"

    // Resolve stored contact info (from cache or re-fetch profile)
    var stored: String? = (if (type == "phone") currentUser.value?.contactPhone else currentUser.value?.wechatId)?.takeIf { it.isNotBlank() }
    if (stored == null) {
        session.isReplyingContactExchange = true
        // Any fetch failure turns into null, which leads to the input prompt below rather than an
        // error toast.
        stored = runCatching {
            val fresh = APIClient.request<User>("GET", "/users/profile")
            if (type == "phone") fresh.contactPhone else fresh.wechatId
        }.getOrNull()?.takeIf { it.isNotBlank() }
    }

    // Nothing is posted and the busy flag is cleared; only the type and message id are kept for the
    // input prompt.
    if (stored == null) {
        session.isReplyingContactExchange = false
        // No stored contact: ask the user to enter one
        session.contactExchangeType = type
        session.pendingContactExchangeMessageId = messageId
        session.contactRequestInput = ""
        return
    }

    session.isReplyingContactExchange = true
    session.operationLoadingMessage = "同意中..."
    try {
        val msg = APIClient.request<Message>(
            "POST", "/im/messages/$messageId/contact-exchange-reply",
            body = mapOf("accept" to true, "contactValue" to stored),
        )
        applyContactExchangeResult(session, ui, currentUser, messageId, msg, "accepted", true)
    } catch (e: Exception) {
        ui.toast = e.message?.takeIf { it.isNotBlank() } ?: "操作失败"
    } finally {
        session.isReplyingContactExchange = false
        session.operationLoadingMessage = null
    }
}

/**
 * Records the status as an override keyed by message id, replacing any earlier entry for that id.
 * It sets the same status on the matching message's extraData, creating extraData when it is
 * absent, then passes the server's returned message to upsertMessage and shows a toast.
 */
private fun applyContactExchangeResult(
    session: ChatDetailSessionState,
    ui: ChatDetailUiState,
    currentUser: State<User?>,
    messageId: Int,
    msg: Message,
    status: String,
    accept: Boolean,
) {
    session.interviewReplyOverrides = session.interviewReplyOverrides + (messageId to status)
    session.messages = session.messages.map { m ->
        if (m.id == messageId) {
            val ed = m.extraData ?: MessageExtraData()
            m.copy(extraData = ed.copy(contactExchangeStatus = status))
        } else m
    }
    upsertMessage(session, currentUser, msg)
    ui.toast = if (accept) "已同意交换" else "已拒绝"
}
// endregion
