/*
 * Holds one page of feedback history; the defaults describe an empty first page of size 20.
 */
package com.valdano.app.ui.screens.settings

internal data class FeedbackListResponse(
    val items: List<FeedbackHistoryItem> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val pageSize: Int = 20,
    val totalPages: Int = 1,
)
