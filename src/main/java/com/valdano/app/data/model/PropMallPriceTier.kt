package com.valdano.app.data.model

/** 按天数计价的档位 */
data class PropMallPriceTier(
    val days: Int = 0,
    val totalPrice: Double = 0.0
)
