package com.valdano.app.data.model

/** 维度比对 */
data class CompetitivenessDimension(
    val key: String = "",
    val label: String = "",
    val status: String = "match",
    val percent: Int = 0,
    val text: String = "",
)
