/*
 * Carries recommendation results: an optional total, paging flag and cursor, and scored items.
 */
package com.valdano.app.ui.screens.talents

internal data class TalentRecommendationResponse(
    val total: Int? = null,
    val hasMore: Boolean? = null,
    val nextCursor: String? = null,
    val items: List<TalentRecommendationItem> = emptyList()
)
