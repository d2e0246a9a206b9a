package com.valdano.app.data.model

/** 招聘方统计 */
data class HrStats(
    val unreadApplications: Int? = null
)
