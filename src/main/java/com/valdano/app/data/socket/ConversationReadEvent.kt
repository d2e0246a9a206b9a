package com.valdano.app.data.socket

/**
 * Payload of a conversation read event.
 */
data class ConversationReadEvent(
    val conversationId: Int,
    val readerId: Int,
    val readAt: String? = null
)
