package com.valdano.app.data.model

/** 洞察 */
data class DataReportInsight(
    val key: String = "",
    val tone: String = "tip",
    val title: String = "",
    val text: String = "",
    val action: String? = null,
    val actionText: String? = null,
)
