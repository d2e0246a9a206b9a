package com.valdano.app.data.model

/** 道具账单：本月汇总与置顶账单 */
data class PropMallReceipts(
    val month: PropMallMonthBill = PropMallMonthBill(),
    val tops: List<PropMallTopReceipt> = emptyList()
)
