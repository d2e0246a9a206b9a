package com.valdano.app.data.model

/** 通知 */
data class Notification(
    val id: Int,
    val title: String? = null,
    val content: String? = null,
    val isRead: Boolean? = null,
    val createdAt: String? = null
)
