/*
 * Bundles the search screen's state into one suspend callback that hands everything to
 * loadSearchResults when launched in a coroutine. The loading flags, the paging counters for main
 * and related results, the filter selections, the keyword, the search generation and the result
 * lists are passed as state holders, not copied values. This way loadSearchResults reads whatever
 * they hold when it runs and may write results into holders that composables observe. Only
 * resultPageSize and context are plain values fixed at construction, and browseRegion is typed as
 * read-only State.
 */
package com.valdano.app.ui.screens.common.search

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.JobCategory
import com.valdano.app.data.store.BrowseRegion
import kotlinx.coroutines.CoroutineScope

internal class SearchPageLoader(
    private val resultPageSize: Int,
    private val context: Context,
    private val isLoading: MutableState<Boolean>,
    private val isLoadingMore: MutableState<Boolean>,
    private val hasMore: MutableState<Boolean>,
    private val searchScope: MutableIntState,
    private val relatedStarted: MutableState<Boolean>,
    private val relatedHasMore: MutableState<Boolean>,
    private val relatedPage: MutableIntState,
    private val selectedSubCategoryId: MutableIntState,
    private val entryCategoryId: MutableIntState,
    private val categories: MutableState<List<JobCategory>>,
    private val baseKeyword: MutableState<String>,
    private val searchGeneration: MutableIntState,
    private val selectedSort: MutableState<String>,
    private val browseRegion: State<BrowseRegion>,
    private val selectedJobType: MutableState<String>,
    private val relatedJobs: MutableState<List<Job>>,
    private val page: MutableIntState,
    private val selectedIndustryId: MutableIntState,
    private val jobs: MutableState<List<Job>>,
    private val companies: MutableState<List<Company>>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Every argument is passed by name because many parameters share a type, such as page and
     * relatedPage or hasMore and relatedHasMore. A positional call could swap those without any
     * compile error.
     */
    override suspend fun invoke(scope: CoroutineScope) = loadSearchResults(
        resultPageSize = resultPageSize,
        context = context,
        isLoading = isLoading,
        isLoadingMore = isLoadingMore,
        hasMore = hasMore,
        searchScope = searchScope,
        relatedStarted = relatedStarted,
        relatedHasMore = relatedHasMore,
        relatedPage = relatedPage,
        selectedSubCategoryId = selectedSubCategoryId,
        entryCategoryId = entryCategoryId,
        categories = categories,
        baseKeyword = baseKeyword,
        searchGeneration = searchGeneration,
        selectedSort = selectedSort,
        browseRegion = browseRegion,
        selectedJobType = selectedJobType,
        relatedJobs = relatedJobs,
        page = page,
        selectedIndustryId = selectedIndustryId,
        jobs = jobs,
        companies = companies
    )
}
