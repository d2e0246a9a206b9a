package com.valdano.app.data.model

/** 保存岗位订阅 */
data class SaveJobAlertSubscriptionRequest(
    val enabled: Boolean,
    val keywords: List<String> = emptyList(),
    val frequency: String = "daily"
)
