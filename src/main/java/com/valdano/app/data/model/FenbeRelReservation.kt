package com.valdano.app.data.model

/** 置頂排定表的單一排定項 */
data class FenbeRelReservation(
    val id: Int = 0,
    val jobId: Int? = null,
    val boostType: String? = null,
    val days: Int = 0,
    val startMode: String? = null,
    val startAt: String? = null,
    val endAt: String? = null,
    val price: Int = 0,
    val status: String? = null
)
