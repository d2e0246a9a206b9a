package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.api.APIClient

/** Marks each given banner notification as read, ignoring failures. */
suspend fun dismissAuditBanner(ids: List<Int>) {
    ids.forEach {
        try {
            // A failed id is skipped, so the remaining ids are still marked read.
            APIClient.putEmpty("/notifications/$it/read")
        } catch (_: Exception) {
        }
    }
}
