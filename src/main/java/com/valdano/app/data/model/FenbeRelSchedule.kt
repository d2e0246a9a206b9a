package com.valdano.app.data.model

/** 置頂排定表 + 可排定上限 */
data class FenbeRelSchedule(
    val enabled: Boolean = false,
    val serverTime: String? = null,
    val jobStatus: String? = null,
    val active: FenbeRelActive? = null,
    val chainStartAt: String? = null,
    val reservations: List<FenbeRelReservation>? = null,
    val limits: FenbeRelScheduleLimits? = null
)
