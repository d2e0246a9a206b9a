package com.valdano.app.data.model

/** 职位联系人 */
data class JobContactItem(
    val name: String? = null,
    val phone: String? = null
)
