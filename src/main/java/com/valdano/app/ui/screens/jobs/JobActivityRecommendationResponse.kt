/*
 * Carries one batch of recommendation items; when no items are given the list is empty, and the
 * total, batch id, more flag and next cursor default to null.
 */
package com.valdano.app.ui.screens.jobs

internal data class JobActivityRecommendationResponse(
    val items: List<JobActivityRecommendationItem> = emptyList(),
    val total: Int? = null,
    val batchId: String? = null,
    val hasMore: Boolean? = null,
    val nextCursor: String? = null,
)
