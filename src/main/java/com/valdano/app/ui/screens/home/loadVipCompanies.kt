/*
 * Follows the same flow as loadHotJobs, but for companies: the first page of six with isVip=true
 * and an optional region filter, stored in the state and cached under home_vip_companies plus the
 * region cacheKey.
 */
package com.valdano.app.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.data.store.JsonCache
import com.valdano.app.util.AppLogger
import java.util.concurrent.CancellationException

internal suspend fun loadVipCompanies(
    browseRegion: State<BrowseRegion>,
    companies: MutableState<List<Company>>,
) {
    try {
        val filters: MutableMap<String, String> = buildMap {
            put("page", "1")
            put("pageSize", "6")
            put("isVip", "true")
            // This filter is left out when regionId is null, so VIP companies from every region
            // are requested.
            browseRegion.value.regionId?.let { put("regionId", it.toString()) }
        }.toMutableMap()
        val response: PaginatedResponse<Company> = APIClient.get<PaginatedResponse<Company>>("/companies", filters)
        companies.value = response.items
        // The state is already updated here, so a failed write only logs and the new list stays on
        // screen.
        JsonCache.write(response.items, "home_vip_companies_${browseRegion.value.cacheKey}")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.e("HomeScreen vipCompanies load failed", throwable = e)
    }
}
