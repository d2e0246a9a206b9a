package com.valdano.app.data.model

/** 置顶下单结果 */
data class PropMallTopOrderResult(
    val mode: String? = null,
    val orderId: Int = 0,
    val amount: Double = 0.0
)
