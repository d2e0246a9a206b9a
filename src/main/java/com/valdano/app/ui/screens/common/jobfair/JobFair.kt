package com.valdano.app.ui.screens.common.jobfair

import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job

/**
 * 招聘会（GET /job-fairs 的 items 与 GET /job-fairs/{id}）。详情带参会企业与它们的在招职位。
 */
data class JobFair(
    val id: Int,
    val title: String? = null,
    val address: String? = null,
    val regionId: Int? = null,
    val startAt: String? = null,
    val endAt: String? = null,
    val status: String? = null,
    val coverUrl: String? = null,
    val description: String? = null,
    val companyCount: Int? = null,
    val jobCount: Int? = null,
    val companies: List<Company>? = null,
    val jobs: List<Job>? = null,
)
