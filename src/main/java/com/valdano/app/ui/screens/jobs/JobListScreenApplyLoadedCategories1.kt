/*
 * Passes all twenty-one of its parameters to loadJobs, unchanged and in the same order, with false
 * added as the last argument. The retained list state, paginator, cursor and batch holders,
 * filters, region holders, category and scene go straight through without being read here.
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
 * Declared suspend, so it runs only inside a coroutine or another suspend function, and it returns
 * or throws exactly when loadJobs does.
 */
private suspend fun applyLoadedCategories1(state: JobListRetainedState, paginator: Paginator<Job>, recommendationCursor: MutableState<String>, exposureBatchId: MutableState<String>, userStore: UserStore, searchText: MutableState<String>, selectedSort: MutableState<String>, selectedEducation: MutableState<List<String>>, selectedExperience: MutableState<List<String>>, selectedSalary: MutableState<String>, selectedBenefit: MutableState<List<Int>>, selectedJobType: MutableState<String>, targetLocations: MutableState<List<SeekerTargetLocation>>, browseRegion: State<BrowseRegion?>, hasExplicitRegionSelection: MutableState<Boolean>, selectedRegionIds: MutableState<List<Int>>, resumeExpectedRegionIds: MutableState<List<Int>>, siteDefaultRegionId: MutableState<Int?>, selectedCategoryId: MutableState<Int?>, exposureScene: MutableState<String>, context: Context) {
    // Arguments are positional: selectedEducation and selectedExperience are both
    // MutableState<List<String>>, so swapping them would still compile.
    loadJobs(state, paginator, recommendationCursor, exposureBatchId, userStore, searchText, selectedSort, selectedEducation, selectedExperience, selectedSalary, selectedBenefit, selectedJobType, targetLocations, browseRegion, hasExplicitRegionSelection, selectedRegionIds, resumeExpectedRegionIds, siteDefaultRegionId, selectedCategoryId, exposureScene, context, false)
}
