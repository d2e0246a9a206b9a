/*
 * Handles a revoke tap. It checks the message type and whether it is already revoked, then the age
 * against the session timeout. It either shows a toast or only records the message as
 * pendingRevoke; no request is sent here.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.foundation.layout.BoxScope
import com.valdano.app.data.model.Message
import java.time.Instant

/**
 * 撤回消息回调：仅 text / image / voice / file 且未撤回的消息可撤回；
 * 发送时间超出撤回时限则提示，否则记为待撤回消息。
 *
 * 持 message + session + ui + boxScope 四个引用（boxScope 未使用）。
 */
internal class RevokeMessageAction(
    private val message: Message,
    private val session: ChatDetailSessionState,
    private val ui: ChatDetailUiState,
    private val boxScope: BoxScope,
) : () -> Unit {
    override fun invoke() {
        // isRevoked == true treats a null flag as not revoked. Other message types return
        // silently.
        if (message.messageType !in listOf("text", "image", "voice", "file") || message.isRevoked == true) return
        // 时间解析失败视为未超时
        val isTooOld = message.createdAt?.let {
            try { Instant.parse(it).toEpochMilli() } catch (_: Throwable) { null }
        }?.let { System.currentTimeMillis() - it > session.revokeTimeoutSeconds * 1000L } ?: false
        if (isTooOld) {
            // Adding 30 before dividing by 60 rounds to the nearest minute under integer division;
            // 90 s gives 120 / 60 = 2.
            ui.toastMessage = "只能撤回 ${(session.revokeTimeoutSeconds + 30) / 60} 分钟内的消息"
        } else {
            session.pendingRevoke = message
        }
    }
}
