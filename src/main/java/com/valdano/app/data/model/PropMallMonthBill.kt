package com.valdano.app.data.model

/** 本月道具账单汇总 */
data class PropMallMonthBill(
    val month: Int = 0,
    val spent: Double = 0.0,
    val calls: Int = 0,
    val perCall: Double? = null
)
