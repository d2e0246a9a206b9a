package com.valdano.app.data.model

/** 道具商城概览 */
data class PropMallOverview(
    val enabled: Boolean = true,
    val windowDays: Int = 0,
    val totalJobs: Int? = null,
    val balance: Double = 0.0,
    val prices: PropMallPrices? = null,
    val jobs: List<PropMallJob> = emptyList()
)
