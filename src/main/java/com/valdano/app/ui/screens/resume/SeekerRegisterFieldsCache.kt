/*
 * Fetches the required seeker-registration field names from the server's site settings and keeps
 * them in memory for the rest of the process. Later calls return the cached set without a request.
 * A failed request, a missing key or an empty list falls back to QuickResumeRules defaults
 * instead.
 */
package com.valdano.app.ui.screens.resume

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient

/**
 * 求职者注册必填字段的进程级缓存。
 * 首次成功获取后缓存，后续直接返回，不重复请求。
 */
object SeekerRegisterFieldsCache {
    private var cached: Set<String>? = null

    suspend fun get(): Set<String> {
        cached?.let { return it }
        // runCatching turns any request or parsing error into null, so this method never throws
        // for a network failure.
        val settings = runCatching {
            APIClient.requestOn<Map<String, String>>(
                method = "GET",
                path = "/system/site-settings",
                null,
                type = object : TypeToken<Map<String, String>>() {}.type,
            )
        }.getOrNull()
        // For example, a value of "name, ,phone" yields {name, phone}; a value with no names left
        // counts as absent.
        val fromServer = settings?.get("seekerRegisterFields")
            ?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()
            ?.takeIf { it.isNotEmpty() }
        val result = fromServer ?: QuickResumeRules.DEFAULT_REQUIRED_FIELDS
        if (fromServer != null) cached = result // 仅真正解析成功才缓存，取默认兜底不缓存
        return result
    }
}
