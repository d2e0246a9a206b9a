package com.valdano.app.ui.screens.jobs

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.SeekerTargetLocation
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.data.store.UserStore

/**
 * Pull-to-refresh entry point. It reloads the job list with isRefresh = true and tells the user by
 * toast whether any job id appeared that was not shown before.
 */
private suspend fun pullRefreshJobList(
  paginator: Paginator<Job>,
  context: Context,
  isRefreshing: MutableState<Boolean>,
  retainedState: JobListRetainedState,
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
) {
  // This is set before the suspend call so the indicator stays up for the whole load. The finally
  // block clears it even if loadJobs throws or is cancelled.
  isRefreshing.value = true
  try {
    // Remember the current job ids so the refreshed list can be checked for new entries.
    val previousIds = paginator.items.mapTo(mutableSetOf()) { it.id }
    val loaded =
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
        isRefresh = true,
      )
    // A false result from loadJobs shows no toast.
    if (loaded) {
      // Only ids are compared, so the same jobs in a new order count as nothing new. An empty
      // refreshed list also yields false.
      val hasNewJobs =
        paginator.items.any { job -> job.id !in previousIds }
      Toast.makeText(
          context,
          if (hasNewJobs) "已换一批" else "已刷新，暂无新内容",
          Toast.LENGTH_SHORT,
        )
        .show()
    }
  } finally {
    isRefreshing.value = false
  }
}
