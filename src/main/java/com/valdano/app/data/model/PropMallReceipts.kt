package com.valdano.app.data.model

/** 道具账单 */
data class PropMallReceipts(
    val month: String? = null,
    val tops: List<PropMallTopReceipt> = emptyList()
)
