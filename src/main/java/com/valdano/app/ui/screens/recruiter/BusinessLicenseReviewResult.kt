package com.valdano.app.ui.screens.recruiter

/**
 * 提交工商营业执照 + 公司名称后的校验结果。
 */
private data class BusinessLicenseReviewResult(
    val profileReviewStatus: String,
    val companyName: String,
    val shortName: String? = null,
    val profileReviewHighRisk: Boolean = false,
    val profileReviewSuspendedJobCount: Int = 0,
    val possibleDuplicate: Boolean = false,
)
