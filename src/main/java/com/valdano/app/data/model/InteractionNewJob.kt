package com.valdano.app.data.model

/** 新职位互动 */
data class InteractionNewJob(
    val id: Int
)
