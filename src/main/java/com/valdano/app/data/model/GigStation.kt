package com.valdano.app.data.model

/** 零工驿站 */
data class GigStation(
    val id: Int
)
