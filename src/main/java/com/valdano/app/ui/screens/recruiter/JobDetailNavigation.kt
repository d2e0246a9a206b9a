/*
 * Opens the job's detail screen through Routes.jobDetailRoute. It does nothing when no navigator
 * is given.
 */
package com.valdano.app.ui.screens.recruiter

import app.navigation.Routes
import com.valdano.app.data.model.Job

class JobDetailNavigation(
    private val onNavigate: ((String) -> Unit)?,
    private val job: Job
) : () -> Unit {
    override fun invoke() {
        onNavigate?.invoke(Routes.jobDetailRoute(job.id))
    }
}
