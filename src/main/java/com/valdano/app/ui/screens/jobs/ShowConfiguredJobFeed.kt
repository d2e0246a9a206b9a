/*
 * Continues the job feed without refreshing by forwarding every filter, region, sort, category and
 * tracking holder unchanged to loadJobs. The holders are passed as State objects rather than plain
 * values, so loadJobs reads the selections current at call time and can update the mutable ones,
 * such as the recommendation cursor and exposure batch id.
 */
package com.valdano.app.ui.screens.jobs

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.SeekerTargetLocation
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.data.store.UserStore

/**
 * This is a suspend function and returns only after loadJobs finishes, so it must be called from a
 * coroutine; browseRegion is the only read-only State passed through.
 */
private suspend fun showConfiguredJobFeed(
  retainedState: JobListRetainedState,
  paginator: Paginator<Job>,
  recommendationCursor: MutableState<String?>,
  exposureBatchId: MutableState<String?>,
  userStore: UserStore,
  searchText: MutableState<String>,
  selectedSort: MutableState<String>,
  selectedEducation: MutableState<List<String>>,
  selectedExperience: MutableState<List<String>>,
  selectedSalary: MutableState<String>,
  selectedBenefit: MutableState<List<Int>>,
  selectedJobType: MutableState<String>,
  targetLocations: MutableState<List<SeekerTargetLocation>>,
  browseRegion: State<BrowseRegion>,
  hasExplicitRegionSelection: MutableState<Boolean>,
  selectedRegionIds: MutableState<List<Int>>,
  resumeExpectedRegionIds: MutableState<List<Int>>,
  siteDefaultRegionId: MutableState<Int?>,
  selectedCategoryId: MutableState<Int?>,
  exposureScene: MutableState<String>,
  context: Context,
) {
  // Each argument is passed under its own name, so a new filter must be added both here and to
  // loadJobs; isRefresh is fixed to false on this path.
  loadJobs(
    retainedState = retainedState,
    paginator = paginator,
    recommendationCursor = recommendationCursor,
    exposureBatchId = exposureBatchId,
    userStore = userStore,
    searchText = searchText,
    selectedSort = selectedSort,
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
    context = context,
    isRefresh = false,
  )
}
