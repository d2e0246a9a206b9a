/*
 * Reads, replaces and batch-queries the current company's notes on candidates over the API;
 * single-note reads and writes pass the possibly null response through
 * CandidateNoteRules.normalize before returning it.
 */
package com.valdano.app.data.repo

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.CandidateNoteDto
import com.valdano.app.data.model.CandidateNoteRules

// 企业自己的候选人便签。
object CandidateNoteRepository {
    suspend fun noteOf(candidateUserId: Int): CandidateNoteDto {
        val ts = System.currentTimeMillis().toString()
        // Adds the current time in milliseconds as _t, so each GET carries a different query
        // string.
        val dto = APIClient.requestOn<CandidateNoteDto?>("GET", "/companies/mine/candidates/$candidateUserId/note", query = mapOf("_t" to ts), type = object : TypeToken<CandidateNoteDto?>() {}.type)
        return CandidateNoteRules.normalize(dto)
    }
    suspend fun setNoteOf(candidateUserId: Int, content: String): CandidateNoteDto {
        val dto = APIClient.requestOn<CandidateNoteDto?>("PUT", "/companies/mine/candidates/$candidateUserId/note",
            body = mapOf("content" to content), type = object : TypeToken<CandidateNoteDto?>() {}.type)
        return CandidateNoteRules.normalize(dto)
    }

    /**
     * Keys of the returned map are strings, as the JSON gives them, and a null response becomes an
     * empty map.
     */
    suspend fun query(candidateUserIds: List<Int>): Map<String, CandidateNoteDto> =
        APIClient.requestOn<Map<String, CandidateNoteDto>>("POST", "/companies/mine/candidates/notes/query",
            body = mapOf("candidateUserIds" to candidateUserIds), type = object : TypeToken<Map<String, CandidateNoteDto>>() {}.type)
            ?: emptyMap()
}
