package com.valdano.app.data.repo

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.CandidateLabel

// 企业给候选人打的标签。
object CandidateLabelRepository {
    /**
     * The labels of each candidate, keyed by the user id as a string as in the JSON object; a
     * null response becomes an empty map.
     */
    suspend fun fetchForCandidates(candidateUserIds: List<Int>): Map<String, List<CandidateLabel>> =
        APIClient.requestOn<Map<String, List<CandidateLabel>>>("POST", "/companies/mine/candidates/labels/query",
            body = mapOf("candidateUserIds" to candidateUserIds), type = object : TypeToken<Map<String, List<CandidateLabel>>>() {}.type)
            ?: emptyMap()
}
