package com.valdano.app.data.model

/** 刷新额度 */
data class PropMallRefreshQuota(
    val remaining: Int = 0,
    val limit: Int = 0,
    val price: Double = 0.0
)
