package com.valdano.app.data.model

/** 预览 */
data class DataReportTeaser(
    val exposure: Int = 0,
    val views: Int = 0,
)
