package com.valdano.app.data.model

/** 候选人标签字典项 */
data class CandidateLabelDictItem(
    val id: Int
)
