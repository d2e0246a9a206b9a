package com.valdano.app.data.model

/** 充值档位 */
data class RechargeTier(
    val price: Double = 0.0
)
