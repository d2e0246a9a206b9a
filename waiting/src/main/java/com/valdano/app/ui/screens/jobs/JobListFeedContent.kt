/*
 * Fills a lazy list for the job feed. Each job gets one row, keyed through jobListItemKey and
 * drawn by JobListItemContent with the shared paging, dismiss and region state. Exactly one
 * trailing block follows the rows. With jobs present it is the paging footer. With no jobs it is
 * three placeholder rows when showEmptyPlaceholder is set, and otherwise the empty-state view with
 * retry.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import com.valdano.app.data.model.Job
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.BrowseRegion

class JobListFeedContent(
    val jobs: List<Job>,
    val showEmptyPlaceholder: Boolean,
    val benefitFilters: Map<*, *>,
    val isRefreshing: Boolean,
    val isLoadingMore: Boolean,
    val retainedState: JobListRetainedState,
    val paginator: Paginator<Job>,
    val headerContent: (Job) -> Unit,
    val isSelectionMode: Boolean,
    val dismissState: JobDismissState,
    val undoState: State<Pair<Int, Job>?>,
    val footerContent: (Job) -> Unit,
    val hasError: Boolean,
    val visibleCount: State<Int>,
    val selectedRegion: State<BrowseRegion>,
    val onItemClick: (Int) -> Unit,
    val onItemLongClick: (Int) -> Unit,
    val onRetry: () -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope): Unit = with(listScope) {
        // Rows are created for indices 0 until jobs.size, so jobs[index] stays in range for the
        // list this instance holds.
        items(
            count = jobs.size,
            key = jobListItemKey(jobs),
        ) { index ->
            val job = jobs[index]
            JobListItemContent(
                job = job,
                index = index,
                benefitFilters = benefitFilters,
                isRefreshing = isRefreshing,
                jobs = jobs,
                isLoadingMore = isLoadingMore,
                retainedState = retainedState,
                paginator = paginator,
                headerContent = headerContent,
                isSelectionMode = isSelectionMode,
                dismissState = dismissState,
                undoState = undoState,
                footerContent = footerContent,
                hasError = hasError,
                visibleCount = visibleCount,
                selectedRegion = selectedRegion,
                onItemLongClick = onItemLongClick,
                onItemClick = onItemClick,
            )
        }

        if (jobs.isEmpty() && showEmptyPlaceholder) {
            items(3) { emptyPlaceholderContent() }
        }

        if (jobs.isNotEmpty()) {
            // A fixed key keeps the footer's item identity the same as job rows are appended
            // before it.
            item(key = "job_paging_footer") {
                JobPagingFooter(paginator = paginator, isLoadingMore = isLoadingMore)
            }
        }

        // This branch excludes the placeholder branch above, so an empty list never shows both.
        if (jobs.isEmpty() && !showEmptyPlaceholder) {
            item {
                EmptyJobListContent(
                    retainedState = retainedState,
                    onRetry = onRetry,
                )
            }
        }
    }
}
