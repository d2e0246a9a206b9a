package com.valdano.app.data.model

/** 候选人标签 */
data class CandidateLabel(
    val id: Int,
    val name: String = "",
    val color: String? = null
)
