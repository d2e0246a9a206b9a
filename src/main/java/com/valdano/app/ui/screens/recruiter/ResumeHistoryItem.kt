/*
 * Holds one history entry; every field has a default, so an entry can be built from any subset of
 * values.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.model.Resume

data class ResumeHistoryItem(
    val id: Int = 0,
    val resumeId: Int = 0,
    val sourceJobId: Int? = null,
    val sourceJobTitle: String? = null,
    val viewedAt: String? = null,
    val resume: Resume? = null,
    val resumeUserId: Int? = null,
)
