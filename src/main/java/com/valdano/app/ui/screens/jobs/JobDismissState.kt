/*
 * Keeps dismiss marks in two Compose-observable maps, one keyed by job ID and one by company ID,
 * so screens reading them recompose when marks change. markDismissed always stores the mark under
 * the job, and for the "company" reason also under the job's company. findMarkFor checks the job's
 * own mark first and then its company's. clearMarksForReason removes every mark whose originJobId
 * matches, from both maps.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateMapOf
import com.valdano.app.data.model.Job

@Stable
class JobDismissState {
    private val byJob = mutableStateMapOf<Int, JobDismissMark>()
    private val byCompany = mutableStateMapOf<Int, JobDismissMark>()

    fun clearMarksForReason(reason: Int) {
        // filterValues builds a new map, so the keys are gathered before any removal and the map
        // is not changed while it is being walked.
        byJob.filterValues { it.originJobId == reason }.keys.forEach(byJob::remove)
        byCompany.filterValues { it.originJobId == reason }.keys.forEach(byCompany::remove)
    }

    /**
     * A company ID that is null or not above zero skips the company lookup, so such a job only
     * matches a mark stored under its own ID.
     */
    fun findMarkFor(job: Job): JobDismissMark? =
        byJob[job.id] ?: (job.companyId ?: job.company?.id)?.takeIf { it > 0 }?.let { byCompany[it] }

    fun markDismissed(job: Job, reason: String) {
        val mark = JobDismissMark(
            originJobId = job.id,
            reason = reason,
            text = buildDismissDetail(
                reason = reason,
                categoryName = job.displayCategoryName,
                companyName = job.company?.name,
            ),
        )
        byJob[job.id] = mark
        if (reason == "company") {
            (job.companyId ?: job.company?.id)?.takeIf { it > 0 }
                ?.let { byCompany[it] = mark }
        }
    }
}
