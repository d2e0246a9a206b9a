/*
 * Fetches up to four approved jobs from /jobs/mine, dropping repeated ids, and falls back to local
 * data when the request fails.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse

private suspend fun fetchApprovedJobs(jobs: List<Job>, selectedStatus: MutableState<String>): List<Job> {
    // If the call throws, the first four of jobs are returned only when selectedStatus is
    // "approved"; otherwise the result is an empty list.
    return runCatching {
        val page = APIClient.get<PaginatedResponse<Job>>("/jobs/mine", mapOf("page" to "1", "pageSize" to "4", "status" to "approved"))
        page.items.distinctBy { it.id }
    }.getOrNull() ?: if (selectedStatus.value == "approved") jobs.take(4) else emptyList()
}
