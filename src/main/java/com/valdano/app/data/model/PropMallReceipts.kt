package com.valdano.app.data.model

/** 道具账单：本月汇总与置顶账单 */
data class PropMallReceipts(
    /** false while the prop mall is closed on this site */
    val enabled: Boolean = true,
    val month: PropMallMonthBill = PropMallMonthBill(),
    val tops: List<PropMallTopReceipt> = emptyList()
)
