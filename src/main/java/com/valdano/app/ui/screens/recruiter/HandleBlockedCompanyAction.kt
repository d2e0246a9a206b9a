package com.valdano.app.ui.screens.recruiter

private suspend fun handleBlockedCompanyAction(onPostJob: () -> Unit) {
    // Short pause before continuing to post a job.
    kotlinx.coroutines.delay(600)
    // If the coroutine is cancelled during the delay, this call never runs.
    onPostJob()
}
