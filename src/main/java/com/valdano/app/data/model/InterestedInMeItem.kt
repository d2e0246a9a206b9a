package com.valdano.app.data.model

/** 对我感兴趣（主动找我沟通过的人） */
data class InterestedInMeItem(
    val id: Int,
    val resumeId: Int? = null,
    val userId: Int? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val jobId: Int? = null,
    val jobTitle: String? = null,
    val conversationId: Int? = null,
    val createdAt: String? = null,
)
