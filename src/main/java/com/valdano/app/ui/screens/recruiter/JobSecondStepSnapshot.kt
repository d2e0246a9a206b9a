package com.valdano.app.ui.screens.recruiter

/**
 * 发布职位第二步的表单快照
 */
internal data class JobSecondStepSnapshot(
    val autoRefreshHours: Int,
    val autoRefreshTouched: Boolean,
    val salaryMin: String,
    val salaryMax: String,
    val salaryType: String,
    val salaryPeriod: String?,
    val welfare: List<String>,
    val benefitTagIds: List<Int>,
    val keywords: List<String>,
    val education: String,
    val experience: String,
    val jobType: String,
    val headcount: String
)
