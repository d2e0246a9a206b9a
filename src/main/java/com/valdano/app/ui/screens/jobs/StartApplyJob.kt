/*
 * Passes an apply request for a job id to applyToJob, with the arguments in reversed order.
 */
package com.valdano.app.ui.screens.jobs

suspend fun startApplyJob(state: JobDetailUiState, id: Int) {
    applyToJob(id, state)
}
