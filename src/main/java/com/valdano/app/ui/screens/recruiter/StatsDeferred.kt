/*
 * Requests job management stats, optionally limited to the selected publisher, and returns them as
 * a Result that holds any thrown failure.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState


internal suspend fun statsDeferred(selectedPublisherUserId: MutableState<Int?>): Result<JobManageStats> = runCatching {
    // A null selection sends no query at all, while id 7 becomes publisherUserId "7".
    val query = selectedPublisherUserId.value?.let { mapOf("publisherUserId" to it.toString()) }
    val type = JobStatsTypeToken().type
    com.valdano.app.data.api.APIClient.requestOn(
        "GET",
        "/jobs/mine/stats",
        query,
        type = type
    )
}
