package com.valdano.app.data.model

/** 发布或修改职位的请求体 */
data class JobCreateRequest(
    val title: String,
    val categoryId: Int,
    val regionId: Int,
    val jobType: String,
    val recruitType: String,
    val salaryType: String? = null,
    val salaryPeriod: String? = null,
    val salaryMin: Int? = null,
    val salaryMax: Int? = null,
    val education: String? = null,
    val experience: String? = null,
    val headcount: Int? = null,
    val description: String? = null,
    val contactPhone: String? = null,
    val contactName: String? = null,
    val backupPhone: String? = null,
    val backupPhoneInput: String? = null,
    val address: String? = null,
    val addressName: String? = null,
    val houseNumber: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val welfare: List<String>? = null,
    val benefitTagIds: List<Int>? = null,
    val keywords: List<String>? = null,
    val workAreaCode: Int? = null,
    val sourcePage: String? = null,
    val autoRefreshHours: Int? = null
)
