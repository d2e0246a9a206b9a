/*
 * Shows the job's top-boost end time as a toast, formatted by formatDateTime.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job

class TopExpiryToast(private val job: Job, private val toast: MutableState<String?>) :
    () -> Unit {
    override fun invoke() {
        // A missing topBoost passes null on to formatDateTime.
        toast.value = "置顶到期：${formatDateTime(job.topBoost?.endDate, false)}"
    }
}
