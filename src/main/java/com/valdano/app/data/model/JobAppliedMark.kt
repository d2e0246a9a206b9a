package com.valdano.app.data.model

/** 已投递标记 */
data class JobAppliedMark(
    val applied: Boolean = false
)
