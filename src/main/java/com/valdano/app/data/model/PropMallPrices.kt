package com.valdano.app.data.model

/** 置顶价格（币/天）与按天数的档位 */
data class PropMallPrices(
    val top: Double = 0.0,
    val topList: Double = 0.0,
    val superTop: Double = 0.0,
    val hasTopDiscount: Boolean = false,
    val topTiers: List<PropMallPriceTier> = emptyList(),
    val superTopTiers: List<PropMallPriceTier> = emptyList(),
    val cardTop: Double? = null,
    val cardTopDiscount: Double? = null
)
