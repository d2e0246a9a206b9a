/*
 * Provides the permission-triggered entry point for the nearby job load and forwards each argument
 * unchanged to locateAndLoadNearby, with no checks or transformations. Context, the paginator, the
 * user store and the Compose state holders for search, filters, sort, regions, category and
 * exposure tracking are handed over as the same objects, not copies of their values. Anything the
 * callee writes therefore lands in state the screen already reads. The call suspends the caller
 * until locateAndLoadNearby finishes.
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
 * Mirrors launchNearbyFilterLoad parameter for parameter. Only browseRegion is a read-only State,
 * so this path can read the region but cannot set it through that holder.
 */
suspend fun launchNearbyPermissionLoad(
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
    // Cancelling the coroutine that runs this function also cancels the forwarded call, because
    // the call runs directly in that same coroutine rather than in a new one.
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
