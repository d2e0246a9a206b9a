package com.valdano.app.data.model

/** 求职者已购道具 */
data class SeekerPropRecord(
    val id: Int? = null
)
