package com.valdano.app.data.model

/** 聊天消息 */
data class Message(
    val id: Int? = null,
    val conversationId: Int? = null,
    val senderId: Int? = null,
    val content: String? = null,
    val messageType: String? = null,
    val extraData: MessageExtraData? = null,
    val status: String? = null,
    val isRead: Boolean? = null,
    val isRevoked: Boolean? = null,
    val createdAt: String? = null
)
