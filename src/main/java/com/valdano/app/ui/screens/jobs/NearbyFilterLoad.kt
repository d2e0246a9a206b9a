/*
 * Gives the filter-triggered nearby job load its own entry point, which passes all twenty-three
 * inputs straight to locateAndLoadNearby and adds no logic of its own. The filter selections,
 * sort, region and paging state arrive as Compose state holders rather than plain values, so the
 * callee reads their contents at the moment it runs and can write back into them for the screen to
 * observe. Because the function suspends, it must be started from a coroutine, and it returns only
 * when locateAndLoadNearby returns.
 */
package com.valdano.app.ui.screens.jobs

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.location.LatLng
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.SeekerTargetLocation
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.data.store.UserStore

/**
 * Has the same parameter list as launchNearbyPermissionLoad, so any change to what
 * locateAndLoadNearby needs has to be made in both functions.
 */
suspend fun launchNearbyFilterLoad(
    context: Context,
    userCoordinates: MutableState<LatLng?>,
    selectedSort: MutableState<String?>,
    hasExplicitSort: MutableState<Boolean>,
    retainedState: JobListRetainedState,
    paginator: Paginator<Job>,
    recommendationCursor: MutableState<String?>,
    exposureBatchId: MutableState<String?>,
    userStore: UserStore,
    searchText: MutableState<String>,
    selectedEducation: MutableState<List<String>>,
    selectedExperience: MutableState<List<String>>,
    selectedSalary: MutableState<String?>,
    selectedBenefit: MutableState<List<Int>>,
    selectedJobType: MutableState<String?>,
    targetLocations: MutableState<List<SeekerTargetLocation>>,
    browseRegion: State<BrowseRegion?>,
    hasExplicitRegionSelection: MutableState<Boolean>,
    selectedRegionIds: MutableState<List<Int>>,
    resumeExpectedRegionIds: MutableState<List<Int>>,
    siteDefaultRegionId: MutableState<Int?>,
    selectedCategoryId: MutableState<Int?>,
    exposureScene: MutableState<String>,
) {
    // Named arguments keep same-typed holders, such as the several MutableState<List<Int>> ones,
    // from being silently swapped if the parameter order of locateAndLoadNearby shifts.
    locateAndLoadNearby(
        context = context,
        userCoordinates = userCoordinates,
        selectedSort = selectedSort,
        hasExplicitSort = hasExplicitSort,
        retainedState = retainedState,
        paginator = paginator,
        recommendationCursor = recommendationCursor,
        exposureBatchId = exposureBatchId,
        userStore = userStore,
        searchText = searchText,
        selectedEducation = selectedEducation,
        selectedExperience = selectedExperience,
        selectedSalary = selectedSalary,
        selectedBenefit = selectedBenefit,
        selectedJobType = selectedJobType,
        targetLocations = targetLocations,
        browseRegion = browseRegion,
        hasExplicitRegionSelection = hasExplicitRegionSelection,
        selectedRegionIds = selectedRegionIds,
        resumeExpectedRegionIds = resumeExpectedRegionIds,
        siteDefaultRegionId = siteDefaultRegionId,
        selectedCategoryId = selectedCategoryId,
        exposureScene = exposureScene,
    )
}
