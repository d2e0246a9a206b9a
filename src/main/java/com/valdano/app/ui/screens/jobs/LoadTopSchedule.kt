/*
 * Loads the job's schedule through the session's topStart member.
 */
package com.valdano.app.ui.screens.jobs

internal suspend fun JobDetailSessionState.loadTopSchedule(jobId: Int) {
    topStart.loadSchedule(jobId)
}
