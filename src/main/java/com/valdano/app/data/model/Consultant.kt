package com.valdano.app.data.model

/** 专属顾问 */
data class Consultant(
    val name: String? = null,
    val phone: String? = null,
    val wechat: String? = null,
    val avatar: String? = null
)
