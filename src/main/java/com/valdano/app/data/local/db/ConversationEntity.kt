package com.valdano.app.data.local.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One cached row of the conversation list; the other user's fields are flattened into columns. */
@Entity(tableName = "conversations")
data class ConversationEntity(
    @PrimaryKey val id: Int,
    val otherUserId: Int?,
    val otherUserName: String?,
    val otherUserAvatar: String?,
    val otherUserPhone: String?,
    val otherUserRole: String?,
    val otherUserDeleted: Boolean,
    val otherUserSeekerVip: Boolean,
    val lastMessage: String?,
    val lastMessageTime: String?,
    val unreadCount: Int?,
    val jobId: Int?,
    val jobTitle: String?,
    val jobSalary: String?,
    val companyName: String?,
    val resumeId: Int?,
    val createdByUserId: Int?,
    val messageCount: Int?,
    val hasExchange: Boolean?,
    val initiatorRole: String?,
    val createdByRole: String?,
    val createdAt: String?,
    val chatUnreadCount: Int?,
    val applicationPending: Boolean,
    val updatedAtLocal: Long,
)
