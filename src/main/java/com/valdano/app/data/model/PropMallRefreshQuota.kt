package com.valdano.app.data.model

/** 职位刷新额度 */
data class PropMallRefreshQuota(
    val remainingFree: Int = 0,
    val unitPrice: Double = 0.0,
    val autoRefreshEnabled: Boolean = false,
    val autoRefreshConfiguredJobCount: Int = 0
)
