package com.valdano.app.data.model

/** 谁看过我 */
data class ViewedMeItem(
    val id: Int,
    val viewerUserId: Int? = null,
    val viewerNickname: String? = null,
    val viewerAvatar: String? = null,
    val viewType: String? = null,
    val targetType: String? = null,
    val targetId: Int? = null,
    val targetTitle: String? = null,
    val jobId: Int? = null,
    val resumeId: Int? = null,
    val createdAt: String? = null
)
