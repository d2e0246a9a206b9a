/*
 * Fills a lazy list with search results, reading the current values of shared state holders each
 * time it is invoked. On tab 0 it emits, in order, the promoted block, a divider, the main jobs,
 * the related jobs behind their own divider, and a footer. Other tabs emit only their own jobs and
 * a load-more row. An empty tab gets a single empty-state item instead of all of this.
 */
package com.valdano.app.ui.screens.common.search

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.callbacks.SelectorFunction
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PromotedBlock
import components.ContactSummaryRowUpdater
import app.ui.compose.JobListItem as ItemsContent
import app.ui.compose.JobListItem
import components.PromotedSuperHeader
import components.PromotedTopHeader
import components.PromotedTopStrip
import components.PromotedUiState
import components.TopFoldItem

/** Search result list: promoted block, jobs and related jobs on the first tab, the tab's own list otherwise. */
class SearchResultsContent(
    val tabIndex: MutableIntState,
    val jobs: MutableState<List<Job>>,
    val relatedJobs: MutableState<List<Job>>,
    val isLoading: MutableState<Boolean>,
    val promotedBlock: MutableState<PromotedBlock?>,
    val tabJobs: MutableState<List<Job>>,
    val hasActiveFilter: MutableState<Boolean>,
    val sortOption: MutableIntState,
    val jobTypeOption: MutableIntState,
    val selectedCity: MutableState<String>,
    val selectedSalary: MutableState<String>,
    val showFilterTip: MutableState<Boolean>,
    val showSheet: MutableState<Boolean>,
    val promotedUi: PromotedUiState,
    val onCompanyClick: (Int) -> Unit,
    val onJobClick: (Job) -> Unit,
    val promotedLoadMore: MutableState<Boolean>,
    val expandedCompanies: MutableState<Set<Int>>,
    val searchAfter: State<List<Int>>,
    val selectedTags: MutableState<List<String>>,
    val context: Context,
    val currentPage: MutableIntState,
    val industryOption: MutableIntState,
    val hiddenCompanies: MutableState<Set<Int>>,
    val relatedPage: MutableIntState,
    val tabPage: MutableIntState,
) : (LazyListScope) -> Unit {
    override fun invoke(block: LazyListScope) {
        // On tab 0 the list counts as empty only when there are no main jobs, no related jobs and
        // no promoted block, and no load is running. Other tabs check tabJobs alone, whatever the
        // loading flag says.
        val emptyState = if (tabIndex.intValue == 0) (jobs.value.isEmpty() && relatedJobs.value.isEmpty() && !isLoading.value && promotedBlock.value == null) else tabJobs.value.isEmpty()

        val hasFilters = isFilterActive(hasActiveFilter)
        val showFilterProvinceHint = tabIndex.intValue == 0 && findSelected(sortOption, jobTypeOption, selectedCity, selectedSalary) != null
        // The tip requires that no filter is active. It then shows when the province hint is off,
        // or when the tip flag is set and the sheet is closed. For example, no filter, hint on,
        // tip set and sheet open gives false.
        val shouldShowFilterTip = !hasFilters && (!showFilterProvinceHint || (showFilterTip.value && !showSheet.value))

        if (emptyState) {
            block.item { EmptyStateContent(tabIndex = tabIndex) }
        } else {
            if (tabIndex.intValue == 0) {
                val pb = promotedBlock.value
                if (pb != null) {
                    val jobsEmpty = jobs.value.isEmpty()
                    val onJobClickAdapter = SearchCallbackAdapter(onJobClick, 0)
                    val onUnfold = { promotedLoadMore.value = true }
                    // The trimmed summary of the current sort, job type, city and salary is passed
                    // to every promoted row.
                    val filtersKey = buildSearchSummary(sortOption, jobTypeOption, selectedCity, selectedSalary).trim()

                    // Each promoted section is emitted only when its total is positive.
                    if (pb.superTop.total > 0) {
                        block.item(key = "pt_super_head") { PromotedSuperHeader(null, pb) }
                        val superTopItems = pb.superTop.items
                        block.items(superTopItems, key = SelectorFunction(22)) { job -> ItemsContent(job, null, null, onJobClickAdapter, onCompanyClick, filtersKey) }
                    }
                    if (pb.top.total > 0) {
                        if (promotedUi.collapsed.value) {
                            block.item(key = "pt_top_strip") { PromotedTopStrip(null, pb, promotedUi) }
                        } else {
                            block.item(key = "pt_top_head") { PromotedTopHeader(null, pb, promotedUi) }
                            val topItems = pb.top.items
                            val loaded = promotedUi.loadedItems
                            // Items loaded on unfolding come before the block's own top items.
                            val merged = loaded.value + topItems
                            block.items(merged, key = SelectorFunction(23)) { job -> JobListItem(job, null, null, onJobClickAdapter, onCompanyClick, filtersKey) }
                            val fold = promotedUi.allLoaded.value
                            // Counts the top jobs that are neither in the block nor loaded. A
                            // total of 12, with 3 in the block and 4 loaded, gives 5. maxOf keeps
                            // the result at 0 if more are held than the total, and allLoaded
                            // forces 0.
                            val hiddenRemaining = if (fold) 0 else maxOf(0, pb.top.total - pb.top.items.size - loaded.value.size)
                            if (hiddenRemaining > 0) {
                                block.item(key = "pt_top_fold") { TopFoldItem(null, hiddenRemaining, promotedUi, pb, onUnfold) }
                            }
                        }
                    }
                    // The divider after the promoted block is added only when main jobs follow it.
                    if (!jobsEmpty) {
                        block.item(key = "pt_divider", content = ContactSummaryRowUpdater.divider)
                    }
                }
                val jobsList = jobs.value
                // Each row passes indexedItem its index and the list state it belongs to (jobs
                // here, relatedJobs and tabJobs below), along with the shared paging, filter and
                // loading states.
                block.itemsIndexed(jobsList, key = AccountDeleteCallback(1)) { index, job ->
                    indexedItem(index, job, onJobClick, tabIndex, sortOption, jobTypeOption, selectedSalary, expandedCompanies, searchAfter, selectedTags, context, currentPage, selectedCity, jobs, hasActiveFilter, industryOption, 10, hiddenCompanies, isLoading, showFilterTip, showSheet, relatedPage, tabPage, relatedJobs, tabJobs)
                }
                // Related jobs and their divider appear only when the related list is non-empty.
                if (relatedJobs.value.isNotEmpty()) {
                    block.item(key = "related-divider") { RelatedDivider(jobs, promotedBlock, sortOption, jobTypeOption, selectedCity, selectedSalary) }
                    val relatedList = relatedJobs.value
                    block.itemsIndexed(relatedList, key = AccountDeleteCallback(2)) { index, job ->
                        indexedItem(index, job, onJobClick, tabIndex, sortOption, jobTypeOption, selectedSalary, expandedCompanies, searchAfter, selectedTags, context, currentPage, selectedCity, relatedJobs, showSheet, relatedPage, 10, hiddenCompanies, isLoading, hasActiveFilter, showFilterTip, tabPage, industryOption, jobs, tabJobs)
                    }
                }
                // The footer is the last item on tab 0 and receives the tip decision and the
                // loading flag.
                block.item { FooterContent(shouldShowFilterTip, isLoading) }
            } else {
                // Tabs other than 0 show neither the promoted block nor related jobs.
                val tab1Jobs = tabJobs.value
                block.itemsIndexed(tab1Jobs, key = AccountDeleteCallback(3)) { index, job ->
                    indexedItem(index, job, onJobClick, tabIndex, sortOption, jobTypeOption, selectedSalary, expandedCompanies, searchAfter, selectedTags, context, currentPage, selectedCity, tabJobs, hasActiveFilter, industryOption, 10, hiddenCompanies, isLoading, showFilterTip, showSheet, relatedPage, tabPage, relatedJobs, jobs)
                }
                block.item { LoadMoreContent(isLoading, hasActiveFilter) }
            }
        }
    }
}
