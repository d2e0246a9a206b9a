/*
 * Hands the job's id to the edit callback.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.model.Job

class EditJobAction(private val onEditJob: (Int) -> Unit, private val job: Job) : () -> Unit {
    override fun invoke() {
        onEditJob(job.id)
    }
}
