package com.valdano.app.data.model

/** 被过滤的会话 */
data class FilteredConversation(
    val conversationId: Int = 0
)
