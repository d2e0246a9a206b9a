package com.valdano.app.data.model

/** 营业执照识别结果 */
data class BusinessLicenseInfo(
    val companyName: String? = null,
    val address: String? = null
)
