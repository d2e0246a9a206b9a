package com.valdano.app.data.model

/** 求职者已购道具：剩余次数或到期时间 */
data class SeekerPropRecord(
    val id: Int? = null,
    val propKey: String = "",
    val name: String = "",
    val remaining: Int = 0,
    val expireAt: String? = null,
)
