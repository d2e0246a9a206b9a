package com.valdano.app.data.model

/** 发送消息的请求体 */
data class SendMessageRequest(
    val content: String,
    val type: String = "text",
    val conversationId: Int? = null,
    val payload: Map<String, Any?>? = null
)
