/*
 * Builds the cache key for the job list's first page from the list's current screen state, and
 * writes a loaded first page to JsonCache under that key. buildRegionKey only reads the passed
 * states and joins their values into one string. writeCachedFirstPage adds the "jobs_first_page_"
 * prefix to that string, so a reader must build the same key from the same states to find the
 * page.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.location.LatLng
import com.valdano.app.data.model.Job
import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.data.store.JsonCache

/**
 * 职位列表第一页缓存的键：登录与否、实际使用的地区（手动所选 > 浏览地区 > 简历期望，同 loadJobs）、
 * 排序、附近排序时的坐标（约 1 公里精度）与站点默认地区。任一变化读写另一份缓存。
 */
internal fun buildRegionKey(
    observedIsLoggedIn: Boolean,
    hasExplicitRegionSelection: MutableState<Boolean>,
    selectedRegionIds: MutableState<List<Int>>,
    browseRegion: State<BrowseRegion>,
    selectedSort: MutableState<String>,
    userCoordinates: MutableState<LatLng?>,
    resumeExpectedRegionIds: MutableState<List<Int>>,
    siteDefaultRegionId: MutableState<Int?>,
): String {
    // The prefix shows which source won, so the same ids from different sources give different
    // keys. For example, manual ids [3, 7] give "m3-7" and browse ids [3, 7] give "b3-7". An empty
    // expected list gives a bare "e".
    val regions = when {
        hasExplicitRegionSelection.value && selectedRegionIds.value.isNotEmpty() -> "m" + selectedRegionIds.value.joinToString("-")
        browseRegion.value.regionIds.isNotEmpty() -> "b" + browseRegion.value.regionIds.joinToString("-")
        else -> "e" + resumeExpectedRegionIds.value.joinToString("-")
    }
    // The key holds coordinates only when the sort is "附近" and a position is known; otherwise it
    // holds "-". For example, lat 31.2304 and lng 121.4737 give "31.23,121.47".
    val coordinates = userCoordinates.value?.takeIf { selectedSort.value == "附近" }
        ?.let { "%.2f,%.2f".format(it.lat, it.lng) } ?: "-"
    // A null site default region becomes 0. For example, a logged-in user with browse region [5],
    // no position and site default 2 gives "u_b5_<sort>_-_2".
    return listOf(if (observedIsLoggedIn) "u" else "g", regions, selectedSort.value, coordinates, siteDefaultRegionId.value ?: 0)
        .joinToString("_")
}

/** 第一页加载成功后写缓存，键与 readCachedFirstPage 读的相同。 */
internal fun writeCachedFirstPage(
    jobs: List<Job>,
    observedIsLoggedIn: Boolean,
    hasExplicitRegionSelection: MutableState<Boolean>,
    selectedRegionIds: MutableState<List<Int>>,
    browseRegion: State<BrowseRegion>,
    selectedSort: MutableState<String>,
    userCoordinates: MutableState<LatLng?>,
    resumeExpectedRegionIds: MutableState<List<Int>>,
    siteDefaultRegionId: MutableState<Int?>,
) = JsonCache.write(
    jobs,
    "jobs_first_page_" + buildRegionKey(
        observedIsLoggedIn, hasExplicitRegionSelection, selectedRegionIds, browseRegion, selectedSort,
        userCoordinates, resumeExpectedRegionIds, siteDefaultRegionId,
    ),
)
