package com.valdano.app.data.model

/** 充值档位列表 */
data class RechargeTiersResult(
    val tiers: List<RechargeTier> = emptyList()
)
