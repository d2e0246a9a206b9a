/*
 * Fetches one resume's details over GET with the given query parameters and returns them as a
 * string-keyed map.
 */
package com.valdano.app.ui.screens.talents

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient

/**
 * GET /hr/resumes/{id}，按 query 拉取简历详情，返回原始 map。
 */
private suspend fun fetchResumeDetail(resumeId: Int, query: Map<String, String>): Any? {
    // The anonymous TypeToken subclass keeps the generic Map type available at runtime for Gson.
    return APIClient.requestOn(
        "GET",
        "/hr/resumes/$resumeId",
        query,
        type = object : TypeToken<Map<String, Any>>() {}.type,
    )
}
