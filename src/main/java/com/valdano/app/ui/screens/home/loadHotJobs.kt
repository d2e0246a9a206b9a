/*
 * Requests the first page of six jobs, filtered by the browse region when it has an id, publishes
 * them to the state and caches them under a region-specific key that loadCachedHomeData reads
 * back.
 */
package com.valdano.app.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.data.store.JsonCache
import com.valdano.app.util.AppLogger
import java.util.concurrent.CancellationException

internal suspend fun loadHotJobs(browseRegion: State<BrowseRegion>, hotJobs: MutableState<List<Job>>) {
    try {
        val filters: MutableMap<String, String> = buildMap<String, String> {
            put("page", "1")
            put("pageSize", "6")
            // A null regionId leaves the filter out, so jobs from all regions are requested; a
            // regionId of 12 adds regionId=12.
            browseRegion.value.regionId?.let { put("regionId", it.toString()) }
        }.toMutableMap()
        val response: PaginatedResponse<Job> = APIClient.get<PaginatedResponse<Job>>("/jobs", filters)
        hotJobs.value = response.items
        // The state is set before this write, so a failed write is only logged while the screen
        // keeps the new list.
        JsonCache.write(response.items, "home_hot_jobs_${browseRegion.value.cacheKey}")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.e("HomeScreen hotJobs load failed", throwable = e)
    }
}
