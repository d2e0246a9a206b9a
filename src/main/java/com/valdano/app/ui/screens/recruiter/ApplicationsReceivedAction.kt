/*
 * Builds the route that opens the received-applications screen for a job, and sends it to an
 * optional navigation callback.
 */
package com.valdano.app.ui.screens.recruiter

import android.net.Uri
import com.valdano.app.data.model.Job

class ApplicationsReceivedAction(
    private val onNavigate: ((String) -> Unit)?,
    private val job: Job
) : () -> Unit {
    override fun invoke() {
        // A job id of zero or below drops the query, so id 0 gives plain "applications_received".
        // A null title is encoded as an empty string.
        onNavigate?.invoke(
            job.id.takeIf { jobId ->
                jobId > 0
            }?.let { jobId ->
                    "applications_received?jobId=$jobId&jobTitle=${Uri.encode(job.title.orEmpty())}"
                }
                ?: "applications_received")
    }
}
