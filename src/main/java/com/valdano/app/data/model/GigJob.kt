package com.valdano.app.data.model

/** 零工 */
data class GigJob(
    val id: Int
)
