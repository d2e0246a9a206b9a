/*
 * Wraps onCopyJob as a no-argument action that passes the bound job's id.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.model.Job

internal class CopyJobAction(
    private val onCopyJob: (Int) -> Unit,
    private val job: Job,
) : () -> Unit {
    override fun invoke() {
        onCopyJob(job.id)
    }
}
