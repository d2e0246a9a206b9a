package com.valdano.app.data.model

/** 求职者已购道具 */
data class SeekerPropRecord(
    val id: Int? = null,
    val propKey: String? = null,
    val name: String? = null,
    val remaining: Int? = null,
    val expireAt: String? = null,
    val createdAt: String? = null
)
