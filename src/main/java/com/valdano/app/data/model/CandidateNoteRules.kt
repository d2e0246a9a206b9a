/*
 * Turns note DTOs into trimmed content capped at MAX_LENGTH, keeping updatedAt as received.
 */
package com.valdano.app.data.model

/** 候选人便签的取值规则 */
object CandidateNoteRules {
    /**
     * Trimming comes before the cut, so 250 characters keep their first 200.
     */
    const val MAX_LENGTH = 200

    /** 超长部分截掉 */
    fun limitContent(content: String): String = content.take(MAX_LENGTH)

    /** 空响应当作空便签；内容去首尾空白并限长 */
    fun normalize(dto: CandidateNoteDto?): CandidateNoteDto =
        CandidateNoteDto(content = limitContent(dto?.content?.trim().orEmpty()), updatedAt = dto?.updatedAt)
}
