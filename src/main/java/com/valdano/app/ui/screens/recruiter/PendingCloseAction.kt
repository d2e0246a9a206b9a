/*
 * Stages a close by storing the bound job in pendingCloseJob; it does not close anything itself.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job

internal class PendingCloseAction(
    private val job: Job,
    private val pendingCloseJob: MutableState<Job?>,
) : () -> Unit {
    override fun invoke() {
        pendingCloseJob.value = job
    }
}
