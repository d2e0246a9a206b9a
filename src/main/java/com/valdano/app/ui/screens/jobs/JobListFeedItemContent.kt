/*
 * Renders one job-list row by index. It picks an activity status, starts a prefetch check keyed on
 * paging state, then shows either a dismissed bar with undo or a full JobCard. All data and
 * callbacks arrive through the constructor, and invoke runs once per item with the row index.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import app.ui.compose.JobCard
import com.valdano.app.data.model.ActivityStatusPresentation
import com.valdano.app.data.model.Job
import com.valdano.app.data.paging.Paginator

/**
 * Emits one card row for the job-list [LazyColumn].
 */
internal class JobListFeedItemContent(
    private val items: List<Job>,
    private val recommendationActivityByJob: Map<Int, ActivityStatusPresentation>,
    private val isActive: Boolean,
    private val jobs: List<Job>,
    private val hasMore: Boolean,
    private val retainedState: JobListRetainedState,
    private val paginator: Paginator<Job>,
    private val onLoadMore: (Int) -> Unit,
    private val canDismissJobs: Boolean,
    private val jobDismissState: JobDismissState,
    private val jobDismissUndoingIdsState: State<Set<Int>>,
    private val onUndoDismiss: (JobDismissMark) -> Unit,
    private val isNearbySort: Boolean,
    private val seekerTopLabelState: State<String>,
    private val seekerSuperTopLabelState: State<String>,
    private val onNotInterested: (Job) -> Unit,
    private val onJobClick: (Job) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index must lie within items, otherwise this lookup throws.
        val job = items[index]
        // Recommendation data wins, then the job's own status, then the company's, then the HR label.
        val activity = recommendationActivityByJob[job.id]
            ?: job.activityStatus
            ?: job.company?.activityStatus
            ?: job.hrActivenessLabel
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    // Only an HR label reaches this step. Exactly "在线" gets the online tone and
                    // any other non-blank text gets the recent tone. A null or blank label leaves
                    // activity null.
                    ActivityStatusPresentation(
                        text = it,
                        tone = if (it == "在线") "online" else "recent",
                        style = "dot_text"
                    )
                }
        // The effect restarts when activity, this job's id, the list size, hasMore, the retained
        // page or the prefetch index changes. This lets the prefetch check run again after each
        // new page arrives.
        LaunchedEffect(
            isActive,
            job.id,
            jobs.size,
            hasMore,
            retainedState.page,
            retainedState.prefetchedUntilIndex
        ) {
            prefetchJobListPage(isActive, retainedState, index, jobs, hasMore, paginator, onLoadMore)
        }
        // Dismiss state is consulted only when dismissal is allowed. A found mark replaces the
        // card with JobDismissedBar, whose undoing flag is true while the mark's originJobId is in
        // the undoing set.
        val jobDismissMark = if (canDismissJobs) jobDismissState.findMarkFor(job) else null
        if (jobDismissMark != null) {
            JobDismissedBar(
                pendingDislike = jobDismissMark.text,
                undoing = jobDismissMark.originJobId in jobDismissUndoingIdsState.value,
                onUndo = { onUndoDismiss(jobDismissMark) }
            )
        } else {
            // Distance text is shown only under nearby sort. The dislike callback is passed only
            // when dismissal is allowed and is null otherwise.
            JobCard(
                job = job,
                distanceText = if (isNearbySort) job.getDistanceText() else null,
                distanceAnchorLabel = "距你",
                maxTags = 2,
                showCompanyLogo = true,
                allowParagraphWrap = true,
                compactLayout = true,
                siteTopLabel = seekerTopLabelState.value,
                siteSuperTopLabel = seekerSuperTopLabelState.value,
                activityText = activity?.text,
                activityStatus = activity,
                onDislike = if (canDismissJobs) {
                    { onNotInterested(job) }
                } else null,
                onClick = { onJobClick(job) }
            )
        }
    }
}
