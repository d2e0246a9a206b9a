/*
 * Process-wide singleton that keeps the talent list's data and settings between screen instances:
 * loaded resumes and jobs, search, filters, regions, mode, recommendation cursor, scroll position
 * and paging. Its values live as long as the process, and TalentListScopeState reads them as its
 * starting values. Calling resetSession when the account changes keeps one account's data from
 * being shown to another.
 */
package com.valdano.app.ui.screens.talents

import com.valdano.app.data.model.Job
import com.valdano.app.data.model.Resume

// ─── 会话缓存（按账号清空）─────────────────
internal object TalentListSessionCache {
    /**
     * Records which account the cached values belong to, and resetSession stores the new key here.
     */
    var accountKey: String? = null

    var talents: List<Resume> = emptyList()
    var jobs: List<Job> = emptyList()
    var filters: TalentFilters = TalentFilters()
    var searchKeyword: String = ""          // 搜索文本
    var searchCategory: TalentSearchCategory? = null  // 搜索维度
    var locallyViewedIds: Set<Int> = emptySet()
    var regions: List<TalentRegionOption> = emptyList()
    var regionTree: List<TalentRegionOption> = emptyList()
    var dismissedIds: Set<Int> = emptySet()
    var mode: TalentListMode = TalentListMode.SEARCH
    var selectedJobId: Int? = null
    var shownIds: Set<Int> = emptySet()      // 已展示过的简历ID
    var userTouchedFilter: Boolean = false
    var regionManuallySelected: Boolean = false
    /**
     * Starts true with a null cursor, the same pair that resetSession restores.
     */
    var recommendationHasMore: Boolean = true
    var recommendationCursor: String? = null
    var regionDefaultApplied: Boolean = false

    var scrollIndex: Int = 0
    var scrollOffset: Int = 0
    var lastLoadAt: Long = 0L
    var suppressReloadUntil: Long = 0L
    var returningFromDetail: Boolean = false

    // 分页：已加载页码 + 是否还有更多
    var loadedPage = 1
    var hasMorePages = true

    /**
     * Puts every field back to the same default as its initializer above, and accountKey is the
     * only one given a new value. A field added to this object must also be cleared here, or it
     * will carry over across an account switch.
     */
    fun resetSession(accountKey: String) {
        this.accountKey = accountKey
        talents = emptyList()
        jobs = emptyList()
        filters = TalentFilters()
        regions = emptyList()
        regionTree = emptyList()
        dismissedIds = emptySet()
        mode = TalentListMode.SEARCH
        selectedJobId = null
        shownIds = emptySet()
        userTouchedFilter = false
        regionManuallySelected = false
        recommendationHasMore = true
        recommendationCursor = null
        lastLoadAt = 0L
        scrollIndex = 0
        scrollOffset = 0
        regionDefaultApplied = false
        searchKeyword = ""
        searchCategory = null
        locallyViewedIds = emptySet()
        loadedPage = 1
        hasMorePages = true
        returningFromDetail = false
        suppressReloadUntil = 0L
    }
}
