package com.valdano.app.data.model

/** 岗位订阅：是否开启、关注的关键词与推送频率（daily / weekly） */
data class JobAlertSubscriptionView(
    val enabled: Boolean = false,
    val keywords: List<String>? = null,
    val frequency: String? = null,
    val updatedAt: String? = null
)
