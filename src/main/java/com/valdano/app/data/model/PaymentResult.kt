package com.valdano.app.data.model

/** 发起支付的结果 */
data class PaymentResult(
    val orderId: Int? = null
)
