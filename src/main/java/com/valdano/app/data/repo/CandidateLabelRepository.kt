package com.valdano.app.data.repo

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.CandidateLabel
import com.valdano.app.data.model.CandidateLabelDictItem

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

    /** The company's label dictionary (the labels it can put on candidates). */
    suspend fun dict(): List<CandidateLabelDictItem> =
        APIClient.requestOn<List<CandidateLabelDictItem>>("GET", "/companies/mine/candidate-labels",
            type = object : TypeToken<List<CandidateLabelDictItem>>() {}.type) ?: emptyList()

    /** Creates a label ([id] null) or renames/recolours one. */
    suspend fun saveLabel(id: Int?, name: String, color: String): CandidateLabelDictItem =
        APIClient.requestOn<CandidateLabelDictItem>(if (id == null) "POST" else "PUT",
            if (id == null) "/companies/mine/candidate-labels" else "/companies/mine/candidate-labels/$id",
            body = mapOf("name" to name, "color" to color), type = CandidateLabelDictItem::class.java)

    suspend fun deleteLabel(id: Int) = APIClient.delete("/companies/mine/candidate-labels/$id")

    /** Replaces the labels put on one candidate; answers the labels the candidate now has. */
    suspend fun setLabelsOf(candidateUserId: Int, labelIds: List<Int>): List<CandidateLabel> =
        APIClient.requestOn<List<CandidateLabel>>("PUT", "/companies/mine/candidates/$candidateUserId/labels",
            body = mapOf("labelIds" to labelIds), type = object : TypeToken<List<CandidateLabel>>() {}.type) ?: emptyList()
}
