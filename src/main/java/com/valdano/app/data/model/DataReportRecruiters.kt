package com.valdano.app.data.model

/** 招聘方行为 */
data class DataReportRecruiters(
    val hrInitiated: Int = 0,
    val hrInitiatedUnanswered: Int = 0,
    val interviewInvited: Int = 0,
    val contactExchanged: Int = 0,
)
