/*
 * Process-wide singleton holding the direct call list's state across navigation. resetForAccount
 * clears everything for a new account, and saveState records scroll, tab and inbound snapshot
 * before a detail opens. Callers write items, page, hasMore and total directly.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListState

object DirectCallReturnCache {
    var accountId: Int? = null
        private set

    var items: List<DirectCallRecord> = emptyList()

    var page: Int = 1

    var hasMore: Boolean = true

    var total: Int = 0

    var scrollIndex: Int = 0
        private set

    var scrollOffset: Int = 0
        private set

    var openedResumeId: Int? = null
        private set

    var activeTab: CallRecordTab = CallRecordTab.OUTBOUND
        private set

    var inbound: InboundCallSnapshot? = null
        private set

    /**
     * On the inbound tab, a missing snapshot counts as no records; otherwise only the outbound
     * items are checked.
     */
    fun hasRecords(): Boolean =
        if (activeTab == CallRecordTab.INBOUND) inbound?.records?.isNotEmpty() ?: false else items.isNotEmpty()

    fun resetForAccount(accountId: Int?) {
        this.accountId = accountId
        items = emptyList()
        page = 1
        hasMore = true
        total = 0
        scrollIndex = 0
        scrollOffset = 0
        openedResumeId = null
        activeTab = CallRecordTab.OUTBOUND
        inbound = null
    }

    /**
     * 打开详情前保存滚动位置、tab、来电快照与已打开的简历 id。
     * 列表与分页不在此保存。
     */
    fun saveState(
        resumeId: Int,
        tab: CallRecordTab,
        outboundListState: LazyListState,
        inboundState: InboundCallsState,
    ) {
        // The scroll position always comes from the outbound list, even when tab is INBOUND.
        scrollIndex = outboundListState.firstVisibleItemIndex
        scrollOffset = outboundListState.firstVisibleItemScrollOffset
        activeTab = tab
        inbound = inboundState.snapshot()
        openedResumeId = resumeId
    }

    /**
     * Leaves the scroll position, tab and snapshot in place.
     */
    fun clearOpenedResumeId() {
        openedResumeId = null
    }
}
