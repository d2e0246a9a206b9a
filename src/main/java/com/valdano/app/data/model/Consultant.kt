package com.valdano.app.data.model

/** 专属顾问 */
data class Consultant(
    val phone: String? = null,
    val name: String? = null,
    /** 是否已分配专属客服 */
    val hasSalesman: Boolean? = null,
)
