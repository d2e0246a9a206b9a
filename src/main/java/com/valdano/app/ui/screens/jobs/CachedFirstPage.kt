/*
 * Reads the cached first page of jobs from JsonCache and returns whatever JsonCache.read yields,
 * which may be null. The entry name depends on the login, region, sort, location and
 * default-region state passed in.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.location.LatLng
import com.valdano.app.data.model.Job
import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.data.store.JsonCache

/**
 * The name is "jobs_first_page_" followed by buildRegionKey's output, so different inputs can
 * select different entries. JobListTypeToken supplies the full List<Job> type for reading.
 */
internal fun readCachedFirstPage(
    observedIsLoggedIn: Boolean,
    hasExplicitRegionSelection: MutableState<Boolean>,
    selectedRegionIds: MutableState<List<Int>>,
    browseRegion: State<BrowseRegion>,
    selectedSort: MutableState<String>,
    userCoordinates: MutableState<LatLng?>,
    resumeExpectedRegionIds: MutableState<List<Int>>,
    siteDefaultRegionId: MutableState<Int?>
): List<Job>? = JsonCache.read(
    name = "jobs_first_page_${
        buildRegionKey(
            observedIsLoggedIn,
            hasExplicitRegionSelection,
            selectedRegionIds,
            browseRegion,
            selectedSort,
            userCoordinates,
            resumeExpectedRegionIds,
            siteDefaultRegionId
        )
    }"
    ,
    type = JobListTypeToken().type
)
