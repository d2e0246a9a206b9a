package com.valdano.app.data.model

/** 搜索结果：消息 */
data class ImSearchMessage(
    val messageId: Int,
    val conversationId: Int? = null,
    val content: String? = null,
    val senderName: String? = null,
    val createdAt: String? = null,
)
