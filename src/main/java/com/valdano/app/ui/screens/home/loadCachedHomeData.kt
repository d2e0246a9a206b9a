/*
 * Reads the three home-screen lists that the load functions cached, so the screen can render
 * before the network requests finish; each Triple element is null when nothing comes back for its
 * key.
 */
package com.valdano.app.ui.screens.home

import androidx.compose.runtime.State
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Banner
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.data.store.JsonCache

internal fun loadCachedHomeData(browseRegion: State<BrowseRegion>): Triple<List<Banner>?, List<Job>?, List<Company>?> {
    val banners: List<Banner>? =
        JsonCache.read("home_banners", object : TypeToken<List<Banner>>() {}.type)
    // Job and company keys append the region's cacheKey, matching what loadHotJobs and
    // loadVipCompanies write, so each region reads its own lists; banners share one key.
    val hotJobs: List<Job>? =
        JsonCache.read("home_hot_jobs_${browseRegion.value.cacheKey}", object : TypeToken<List<Job>>() {}.type)
    val vipCompanies: List<Company>? =
        JsonCache.read("home_vip_companies_${browseRegion.value.cacheKey}", object : TypeToken<List<Company>>() {}.type)
    return Triple(banners, hotJobs, vipCompanies)
}
