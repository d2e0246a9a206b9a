package com.valdano.app.data.model

/** 保存岗位订阅 */
data class SaveJobAlertSubscriptionRequest(
    val enabled: Boolean,
    val categoryIds: List<Int> = emptyList(),
    val regionIds: List<Int> = emptyList(),
    val keyword: String? = null
)
