package com.valdano.app.data.api

/**
 * 企业号视频上传结果
 */
data class CompanyVideoUploadResult(
    val url: String,
    val status: String,
    val rejectReason: String? = null,
    val cover: String? = null,
    val duration: Double? = null,
)
