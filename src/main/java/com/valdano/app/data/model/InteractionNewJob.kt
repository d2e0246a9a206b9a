package com.valdano.app.data.model

/** 新职位互动 */
data class InteractionNewJob(
    val id: Int,
    val title: String? = null,
    val companyName: String? = null,
    val salaryText: String? = null,
    val createdAt: String? = null
)
