package com.valdano.app.data.model

/** 充值档位；index 是档位自己的编号，不是列表下标 */
data class RechargeTier(
    val index: Int = 0,
    val price: Double = 0.0
)
