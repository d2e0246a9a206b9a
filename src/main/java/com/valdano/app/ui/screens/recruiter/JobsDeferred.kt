/*
 * Restarts the paginator from the beginning, collects its pages, and returns the gathered items or
 * throws the reported error.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.model.Job
import com.valdano.app.data.paging.Paginator

private suspend fun jobsDeferred(paginator: Paginator<Job>): List<Job> {
    var failure: Throwable? = null
    paginator.reset()
    // Each reported error overwrites the previous one, so only the last is rethrown.
    paginator.collect { err -> failure = err }
    failure?.let { throw it }
    return paginator.items()
}
