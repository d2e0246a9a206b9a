/*
 * Stages a delete by storing the bound job in pendingDeleteJob; it does not delete anything
 * itself.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job

internal class PendingDeleteAction(
    private val job: Job,
    private val pendingDeleteJob: MutableState<Job?>,
) : () -> Unit {
    override fun invoke() {
        pendingDeleteJob.value = job
    }
}
