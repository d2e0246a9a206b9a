package com.valdano.app.data.model

/** 项目经历 */
data class ResumeProjectItem(
    val id: Int? = null,
    val projectName: String? = null,
    val companyName: String? = null,
    val department: String? = null,
    val projectRole: String? = null,
    val projectDescription: String? = null,
    val responsibilities: String? = null,
    val performance: String? = null,
    val projectTechStack: String? = null,
    val description: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val dateRangeText: String? = null
)
