/*
 * Holds a page of history items with optional paging totals, a day count and job choices; both
 * lists default to empty.
 */
package com.valdano.app.ui.screens.recruiter

internal data class ResumeHistoryResponse(
    val items: List<ResumeHistoryItem> = emptyList(),
    val total: Int? = null,
    val page: Int? = null,
    val pageSize: Int? = null,
    val days: Int? = null,
    val jobOptions: List<ResumeHistoryJobOption> = emptyList(),
)
