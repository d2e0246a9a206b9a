/*
 * Holds one chat conversation's data. Every field except id is nullable and defaults to null, so a
 * record can be built from whatever subset of fields is present.
 */
package com.valdano.app.data.model

/**
 * The derived preview falls back only when lastMessage is null or blank: lastMessage "  " with
 * lastMessageContent "Hi" yields "Hi", and both null yields null.
 */
data class Conversation(
    val id: Int,
    val otherUser: User? = null,  // 对方用户
    val lastMessage: String? = null,
    val lastMessageContent: String? = null,
    val lastMessageTime: String? = null,
    val unreadCount: Int? = null,  // 未读消息数
    val jobId: Int? = null,
    val jobTitle: String? = null,
    val jobSalary: String? = null,
    val companyName: String? = null,
    val resumeId: Int? = null,
    val createdByUserId: Int? = null,
    val messageCount: Int? = null,
    val hasExchange: Boolean? = null,
    val initiatorRole: String? = null,
    val createdByRole: String? = null,
    val isNewSession: Boolean? = null,
    val createdAt: String? = null,
    val chatUnreadCount: Int? = null,
    val applicationPending: Boolean? = null
) {
    /** 优先非空白的 lastMessage，否则 lastMessageContent */
    val lastMessagePreview: String?
        get() = lastMessage?.takeIf { it.isNotBlank() } ?: lastMessageContent
}
