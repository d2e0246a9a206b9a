package com.valdano.app.data.model

/** 充值档位 */
data class RechargeTier(
    val id: Int? = null,
    val price: Double = 0.0,
    val coins: Double = 0.0,
    val bonus: Double = 0.0
)
