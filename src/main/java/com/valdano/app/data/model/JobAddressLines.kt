package com.valdano.app.data.model

/** 职位地址的展示行 */
data class JobAddressLines(
    val full: String? = null
)
