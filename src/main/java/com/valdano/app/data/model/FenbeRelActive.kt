package com.valdano.app.data.model

/** FenbeRelSchedule 的 active 字段（進行中） */
data class FenbeRelActive(
    val boostType: String? = null,
    val startAt: String? = null,
    val endAt: String? = null
)
