/*
 * Click handler that passes the captured job's id to onJobClick.
 */
package com.valdano.app.ui.screens.common.search

import com.valdano.app.data.model.Job

internal class JobClickAction(
    private val onJobClick: (Int) -> Unit,
    private val job: Job
) : () -> Unit {
    override fun invoke() {
        onJobClick(job.id)
    }
}
