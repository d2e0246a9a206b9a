package com.valdano.app.data.model

/** 求职者下单结果 */
data class SeekerOrderResult(
    val order: Order,
    val payment: PaymentResult? = null
)
