/*
 * Keeps the job category tree in a memory copy tagged with the tenant it was loaded for, backed by
 * a JsonCache disk copy. cached() reads memory and then disk without touching the network.
 * getOrFetch() runs fetches one at a time under a mutex, stores each success in both copies, and
 * falls back to disk when the request fails. A missing tenant id counts as tenant 0.
 */
package com.valdano.app.data.repo

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TenantManager
import com.valdano.app.data.model.JobCategory
import com.valdano.app.data.store.JsonCache
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// 职位分类树 Repository。
// 按 tenantId 缓存。
object CategoryRepository {
    private const val CACHE_NAME = "job_categories"
    @Volatile private var memTree: List<JobCategory>? = null
    /**
     * -1 means nothing is loaded yet. A tenant switch, for example from 3 to 5, makes the memory
     * copy miss and forces a reload.
     */
    @Volatile private var memTenant: Int = -1
    private val mutex = Mutex()

    /// 内存优先，其次磁盘（同步）
    fun cached(): List<JobCategory>? {
        val tid = TenantManager.currentTenantId() ?: 0
        if (memTenant == tid && memTree != null) return memTree
        val disk = JsonCache.read<List<JobCategory>>(CACHE_NAME, object : TypeToken<List<JobCategory>>() {}.type)
        // JsonCache keys the disk copy by the current tenant, so what it holds is this tenant's.
        if (disk != null) { memTree = disk; memTenant = TenantManager.currentTenantId() ?: 0 }
        return disk
    }

    /** Callers' name for [cached]. */
    fun getCached(): List<JobCategory>? = cached()

    /// 拉取树；有缓存且租户未变则直接返回，失败回退磁盘
    suspend fun getOrFetch(): List<JobCategory>? = mutex.withLock {
        val tid = TenantManager.currentTenantId() ?: 0
        memTree?.let { if (memTenant == tid) return it }
        try {
            val list = APIClient.requestOn<List<JobCategory>>("GET", "/categories/job-categories", type = object : TypeToken<List<JobCategory>>() {}.type)
            memTree = list; memTenant = tid
            JsonCache.write(list, CACHE_NAME)
            list
        } catch (e: Exception) {
            // Coroutine cancellation is rethrown so the disk fallback never swallows it, and only
            // other errors reach the fallback. If the disk has nothing either, the original error
            // propagates.
            if (e is CancellationException) throw e
            val disk = JsonCache.read<List<JobCategory>>(CACHE_NAME, object : TypeToken<List<JobCategory>>() {}.type)
            if (disk != null) { memTree = disk; memTenant = tid; return disk }
            throw e
        }
    }
}
