/*
 * Loads the work-area options tree once per tenant and reuses it. The mutex is held across the
 * tenant check, the request and the cache write, so concurrent callers wait for one fetch and then
 * share its result. A failed load returns disabled options without caching them, so the next call
 * tries again.
 */
package com.valdano.app.data.store

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TenantManager
import com.valdano.app.data.region.WorkAreaOptions
import com.valdano.app.data.region.WorkAreaOptionsResponse
import com.valdano.app.data.region.toOptions
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

/**
 * 市县区划树加载选项（单例）。
 * - 从接口 `/categories/work-areas` 拉取，**每租户缓存一次**；用 [Mutex] 串行化加载避免并发重复拉。
 * - **CancellationException 重抛**；其它失败回退空选项。
 * - 租户切换时重拉。
 */
object WorkAreaStore {
    @Volatile
    private var cached: WorkAreaOptions? = null
    /** 已加载选项对应的租户号：同租户不重拉，切租户换源重拉。 */
    @Volatile
    private var tenantId: Int? = null
    private val mutex = Mutex()

    suspend fun options(): WorkAreaOptions = mutex.withLock {
        val tid = TenantManager.currentTenantId()
        // Cached options are reused only when they were loaded for the current tenant; after a
        // tenant switch the request runs again.
        cached?.let { if (tenantId == tid) return@withLock it }
        try {
            val type = object : TypeToken<WorkAreaOptionsResponse>() {}.type
            val response: WorkAreaOptionsResponse = APIClient.request("GET", "/categories/work-areas", null, type = type)
            // Options and tenant id are written together under the lock, so a cache hit never
            // mixes one tenant's id with another's data.
            response.toOptions().also { cached = it; tenantId = tid }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not turned into the empty fallback.
            throw e
        } catch (e: Exception) {
            // 加载失败时降级为空选项。
            WorkAreaOptions.disabled
        }
    }
}
