package com.valdano.app.data.model

/** 工作经历 */
data class WorkExperienceItem(
    val id: Int,
    val companyName: String? = null,
    val position: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val description: String? = null,
    val isCurrent: Boolean = false
)
