/*
 * Requests a resume's attachments by id with a GET through APIClient.requestOn and returns them as
 * a typed list.
 */
package com.valdano.app.ui.screens.resume

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.ResumeAttachmentItem

internal suspend fun loadResumeAttachments(resumeId: Int): List<ResumeAttachmentItem> {
    // The anonymous TypeToken keeps the List's element type past erasure.
    val type = object : TypeToken<List<ResumeAttachmentItem>>() {}.type
    return APIClient.requestOn(
        "GET",
        "/resumes/$resumeId/attachments",
        null,
        type = type,
    )
}
