package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.model.JobPublisherAccount

/** 职位管理统计 */
data class JobManageStats(
    val total: Int = 0,
    val approved: Int = 0,
    val pending: Int = 0,
    val draft: Int = 0,
    val rejected: Int = 0,
    val expired: Int = 0,
    val closed: Int = 0,
    val topped: Int = 0,
    val isCompanyOwner: Boolean? = null,
    val publisherAccounts: List<JobPublisherAccount>? = null,
)
