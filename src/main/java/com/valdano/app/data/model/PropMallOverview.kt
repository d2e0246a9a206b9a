package com.valdano.app.data.model

/** 道具商城概览 */
data class PropMallOverview(
    val balance: Double = 0.0,
    val prices: PropMallPrices? = null,
    val jobs: List<PropMallJob> = emptyList()
)
