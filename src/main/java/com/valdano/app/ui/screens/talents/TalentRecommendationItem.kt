/*
 * Holds one recommended resume with its optional match score, active tag and activity status.
 */
package com.valdano.app.ui.screens.talents

import com.valdano.app.data.model.ActivityStatusPresentation
import com.valdano.app.data.model.Resume

internal data class TalentRecommendationItem(
    val resume: Resume? = null,
    val matchScore: Int? = null,
    val activeTag: String? = null,
    val activityStatus: ActivityStatusPresentation? = null
)
