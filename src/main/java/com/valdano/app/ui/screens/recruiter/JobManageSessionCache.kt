/*
 * Keeps job-management data in a process-wide singleton so it can be reused while the scope stays
 * the same; callers call switchScope first, fill the public fields from fetched data, then call
 * markLoaded.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure

/** 职位管理的会话缓存，按 scope 区分 */
internal object JobManageSessionCache {
    var jobs: List<Job> = emptyList()
    var chatCounts: Map<Int, Int> = emptyMap()   // jobId -> 沟通数
        /**
         * Separates "loaded but empty" from "never fetched", since an empty chatCounts map means
         * either.
         */
        var chatCountsLoaded: Boolean = false
    var exposure: MyJobExposure? = null
        var refreshQuota: Map<String, Any?> = emptyMap()
    var topReservationEnabled: Boolean = false
    /** 首次拉取是否已完成 */
    var isLoaded: Boolean = false
        private set

    private var scopeKey: String? = null

    /** scope 变化时清空会话缓存 */
    fun switchScope(scope: String) {
        // Repeating the current scope keeps the cached data; only a different scope clears
        // everything.
        if (scope == scopeKey) return
        scopeKey = scope
        jobs = emptyList()
        chatCounts = emptyMap(); chatCountsLoaded = false
        exposure = null
        refreshQuota = emptyMap()
        topReservationEnabled = false
        isLoaded = false
    }

    fun markLoaded() { isLoaded = true }
}
