/*
 * Keeps history list contents, paging, scroll position and filters in a process-wide object, so
 * the values outlive any single screen and are bound to one account id.
 */
package com.valdano.app.ui.screens.recruiter

object ResumeHistoryReturnCache {
    /**
     * Private, so only setAccountId can change it, and that call also resets every other field.
     */
    private var accountId: Int? = null
    var items: List<ResumeHistoryItem> = emptyList()
    var total: Int = 0
    var page: Int = 1
    var hasMore: Boolean = true
    var scrollIndex: Int = 0
    var scrollOffset: Int = 0
    var days: Int = 7
    var selectedJob: String = ""
    var jobOptions: List<ResumeHistoryJobOption> = emptyList()
    var openedRecordId: Int? = null

    fun getAccountId(): Int? = accountId

    // Switches to the given account and clears all cached list state.
    fun setAccountId(accountId: Int?) {
        // The fields are cleared even when the new id equals the old one, so passing the same id
        // still empties the cache.
        this.accountId = accountId
        items = emptyList()
        total = 0
        page = 1
        hasMore = true
        scrollIndex = 0
        scrollOffset = 0
        days = 7
        selectedJob = ""
        jobOptions = emptyList()
        openedRecordId = null
    }
}
