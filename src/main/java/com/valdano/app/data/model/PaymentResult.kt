package com.valdano.app.data.model

/** 发起支付的结果：微信支付所需的预支付参数（服务端未下单时为空） */
data class PaymentResult(
    val orderId: Int? = null,
    val appId: String? = null,
    val partnerId: String? = null,
    val prepayId: String? = null,
    val packageValue: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val sign: String? = null,
)
