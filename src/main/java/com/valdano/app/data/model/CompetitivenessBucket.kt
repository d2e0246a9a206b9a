package com.valdano.app.data.model

/** 画像分布桶（含 mine） */
data class CompetitivenessBucket(
    val key: String = "",
    val label: String = "",
    val count: Int = 0,
    val mine: Boolean = false,
)
