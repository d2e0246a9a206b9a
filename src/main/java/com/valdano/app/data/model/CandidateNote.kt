package com.valdano.app.data.model

/** 候选人便签 */
data class CandidateNote(
    val content: String = ""
)
