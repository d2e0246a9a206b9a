package com.valdano.app.data.model

/** 置顶账单 */
data class PropMallTopReceipt(
    val jobId: Int = 0,
    val title: String? = null,
    val active: Boolean = false,
    val daysLeft: Int = 0,
    val renewDays: Int = 0,
    val renewPrice: Double = 0.0,
    val before: PropMallTopStats? = null,
    val after: PropMallTopStats? = null,
    val daily: List<PropMallTopDay> = emptyList()
)
