package com.valdano.app.data.model

/** 专属顾问 */
data class Consultant(
    val phone: String? = null
)
