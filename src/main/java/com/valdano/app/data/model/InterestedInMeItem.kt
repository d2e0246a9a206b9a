package com.valdano.app.data.model

/** 对我感兴趣 */
data class InterestedInMeItem(
    val id: Int,
    val userId: Int? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val resumeId: Int? = null,
    val jobId: Int? = null,
    val jobTitle: String? = null,
    val createdAt: String? = null
)
