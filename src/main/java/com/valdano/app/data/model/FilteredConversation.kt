package com.valdano.app.data.model

/** 被过滤的会话 */
data class FilteredConversation(
    val conversationId: Int = 0,
    val name: String = "",
    val companyName: String? = null,
    val lastMessage: String? = null,
    val reason: String? = null,
)
