/*
 * Pairs a job with an optional active tag and an optional activity status presentation; both
 * default to null.
 */
package com.valdano.app.ui.screens.jobs

import com.valdano.app.data.model.ActivityStatusPresentation
import com.valdano.app.data.model.Job

internal data class JobActivityRecommendationItem(
    val job: Job,
    val activeTag: String? = null,
    val activityStatus: ActivityStatusPresentation? = null,
)
