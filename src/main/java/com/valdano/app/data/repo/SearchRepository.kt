/*
 * Keeps search history in local preferences, mirrors it to the backend /search/history endpoint,
 * and fetches hot keywords. Adding and clearing history always touch local storage before the
 * network, so the local copy survives backend failures. The first 404 from any history call sets a
 * shared flag, and after that, history calls in the process skip the network and use local storage
 * only. Hot keywords have no local fallback.
 */
package com.valdano.app.data.repo

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.store.SearchHistoryStore
import com.valdano.app.util.AppLogger

object SearchRepository {

    /**
     * Volatile so a 404 seen on one thread is visible to calls on other threads; nothing resets
     * it, so it lasts for the life of the process.
     */
    @Volatile private var historyEndpointUnavailable = false

    fun isNotFound(e: Exception): Boolean = (e as? ApiException)?.code == 404

    /**
     * 添加历史：先写本地，再同步后端 `/search/history`。
     * 后端返回 404 后不再请求该端点；其它错误只记录日志，本地记录保留。
     */
    suspend fun addHistory(input: String) {
        val keyword = input.trim()
        if (keyword.isEmpty()) return
        // 先写本地兜底：去重、置顶、最多保留 10 条
        val normalized = keyword.trim()
        if (normalized.isNotEmpty()) {
            // Removing before inserting moves an existing keyword to the front instead of
            // duplicating it, e.g. [b, a, c] plus a gives [a, b, c]; only the first 10 are then
            // stored.
            val list = SearchHistoryStore.loadHistory().toMutableList()
            list.remove(normalized)
            list.add(0, normalized)
            SearchHistoryStore.getPrefs().edit()
                .putString("items", list.take(10).joinToString("\u0001"))
                .apply()
        }
        if (historyEndpointUnavailable) return
        try {
            val body = mutableMapOf<String, String?>()
            body["keyword"] = keyword
            APIClient.post2("/search/history", body)
            return
        } catch (e: Exception) {
            if (isNotFound(e)) {
                historyEndpointUnavailable = true
            } else {
                AppLogger.e("SearchRepository.addHistory backend failed (local kept)", throwable = e)
            }
        }
    }

    /** 清空历史：先清本地，再调用后端 `/search/history`；404 后不再请求该端点。 */
    suspend fun clearHistory() {
        SearchHistoryStore.getPrefs().edit().remove("items").apply()
        if (historyEndpointUnavailable) return
        try {
            APIClient.delete("/search/history")
        } catch (e: Exception) {
            if (isNotFound(e)) {
                historyEndpointUnavailable = true
            } else {
                AppLogger.e("SearchRepository.clearHistory backend failed (local cleared)", throwable = e)
            }
        }
    }

    /**
     * 拉取历史：后端 `GET /search/history`，解码为关键词数组；404/异常时降级到本地存储。
     */
    suspend fun history(): List<String> {
        // Once the endpoint is marked missing, the local list is the only source.
        if (historyEndpointUnavailable) return SearchHistoryStore.loadHistory()
        return try {
            val items: List<SearchHistoryItem> = APIClient.request(
                method = "GET",
                path = "/search/history",
                query = null,
                type = object : TypeToken<List<SearchHistoryItem>>() {}.type
            )
            // Trims each keyword, drops null or blank ones, then dedups while keeping first order,
            // e.g. [" a ", "a", null] becomes [a].
            val keywords = items.mapNotNull { it.keyword?.trim()?.takeIf { s -> s.isNotEmpty() } }
            val result = keywords.distinct()
            // The server list overwrites the local copy, so a later fallback returns it.
            SearchHistoryStore.saveHistory(result)
            result
        } catch (e: Exception) {
            if (isNotFound(e)) {
                historyEndpointUnavailable = true
            } else {
                AppLogger.e("SearchRepository.history fallback to local", throwable = e)
            }
            // Both a 404 and other errors end here, returning whatever is stored locally.
            SearchHistoryStore.loadHistory()
        }
    }

    /**
     * 拉取热门关键词：后端 `GET /search/hot`，容忍扁平数组或 `{"words":[...]}`；失败时返回空列表，404 不记日志。
     */
    suspend fun hotKeywords(regionId: Int? = null): List<String> {
        return try {
            // With no region the query is an empty map; regionId 7 becomes regionId=7.
            val query = regionId?.let { mapOf("regionId" to it.toString()) } ?: emptyMap()
            val root: JsonElement? = APIClient.request<JsonElement?>(
                method = "GET",
                path = "/search/hot",
                query = query,
                type = object : TypeToken<JsonElement?>() {}.type
            )
            parseKeywords(root)
        } catch (e: Exception) {
            if (isNotFound(e)) {
                emptyList()
            } else {
                AppLogger.e("SearchRepository.hotKeywords failed", throwable = e)
                emptyList()
            }
        }
    }
}
