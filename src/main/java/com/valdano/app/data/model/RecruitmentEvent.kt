package com.valdano.app.data.model

/** 招聘活动 */
data class RecruitmentEvent(
    val key: String
)
