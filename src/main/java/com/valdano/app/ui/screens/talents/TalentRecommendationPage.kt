/*
 * Holds one page of recommended resumes, the hasMore flag and the next-page cursor.
 */
package com.valdano.app.ui.screens.talents

import com.valdano.app.data.model.Resume

internal data class TalentRecommendationPage(
    val items: List<Resume> = emptyList(),
    val hasMore: Boolean? = null,
    val nextCursor: String? = null
)
