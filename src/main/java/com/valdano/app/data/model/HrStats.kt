package com.valdano.app.data.model

/** 招聘方统计 */
data class HrStats(
    val activeJobs: Int? = null,
    val totalApplications: Int? = null,
    val unreadApplications: Int? = null,
    val todayViews: Int? = null
)
