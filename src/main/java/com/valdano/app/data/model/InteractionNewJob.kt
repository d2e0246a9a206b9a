package com.valdano.app.data.model

/** 新职位互动：关注的企业发布的新职位 */
data class InteractionNewJob(
    val id: Int,
    val title: String? = null,
    val companyName: String? = null,
    val salary: String? = null,
    val city: String? = null,
    val createdAt: String? = null,
)
