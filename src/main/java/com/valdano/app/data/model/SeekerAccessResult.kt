package com.valdano.app.data.model

/** 求职者权益的使用结果 */
data class SeekerAccessResult(
    val allowed: Boolean = false
)
