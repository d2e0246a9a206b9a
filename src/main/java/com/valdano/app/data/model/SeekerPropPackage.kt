package com.valdano.app.data.model

/** 求职者道具套餐 */
data class SeekerPropPackage(
    val id: Int? = null,
    val mode: String? = null,
    val quantity: Int = 0,
    val price: Double = 0.0
)
