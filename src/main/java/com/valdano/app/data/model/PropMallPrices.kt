package com.valdano.app.data.model

/** 道具价格 */
data class PropMallPrices(
    val top: Double = 0.0,
    val topList: Double = 0.0,
    val hasTopDiscount: Boolean = false,
    val refresh: Double = 0.0
)
