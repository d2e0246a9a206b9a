package com.valdano.app.data.model

/** 候选人便签（接口原样） */
data class CandidateNoteDto(
    val content: String? = null,
    val updatedAt: String? = null
)
