/*
 * Reports a job view to the interactions endpoint and swallows any exception, so the caller always
 * continues.
 */
package com.valdano.app.ui.screens.jobs

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job

/** 记录职位浏览 */
internal suspend fun recordJobView(targetUserId: Int, loadedJob: Job) {
    try {
        // A null job title is sent as an empty string.
        APIClient.post2(
            path = "/interactions/view",
            body = mapOf(
                "targetUserId" to targetUserId,
                "viewType" to "job",
                "targetId" to loadedJob.id,
                "targetTitle" to (loadedJob.title ?: "")
            )
        )
    } catch (e: Exception) {
        // 静默：埋点不影响主流程
    }
}
