package com.valdano.app.ui.screens.jobs

/**
 * The follow-up of boostJobAndRefresh: the job's top schedule is read again, so the start sheet shows the new top or
 * reservation.
 */
internal suspend fun refreshJobAfterBoost(session: JobDetailSessionState, jobId: Int) {
    session.loadTopSchedule(jobId)
}
