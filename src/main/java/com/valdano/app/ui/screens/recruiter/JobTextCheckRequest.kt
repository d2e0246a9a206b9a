package com.valdano.app.ui.screens.recruiter

/**
 * 职位文本检测请求
 */
data class JobTextCheckRequest(
    val title: String? = null,
    val description: String? = null,
    val address: String? = null,
    val addressName: String? = null,
    val houseNumber: String? = null,
    val keywords: List<String>? = null
)
