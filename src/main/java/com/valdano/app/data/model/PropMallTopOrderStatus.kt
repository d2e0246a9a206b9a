package com.valdano.app.data.model

/** 置顶订单状态 */
data class PropMallTopOrderStatus(
    val orderStatus: String? = null,
    val actionStatus: String? = null,
    val failReason: String? = null
)
