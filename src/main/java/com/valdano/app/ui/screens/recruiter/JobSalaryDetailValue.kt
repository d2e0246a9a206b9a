package com.valdano.app.ui.screens.recruiter

/** 薪资明细的结构化值对象 */
data class JobSalaryDetailValue(
    val salaryType: String = "range",
    val salaryPeriod: String? = null,
    val salaryMin: Int? = null,
    val salaryMax: Int? = null,
    val welfare: List<String> = emptyList(),
    val benefitTagIds: List<Int> = emptyList(),
    val keywords: List<String> = emptyList()
)
