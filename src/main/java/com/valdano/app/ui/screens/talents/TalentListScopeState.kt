/*
 * Holds the talent list screen's observable Compose state, with most fields seeded from
 * TalentListSessionCache when an instance is built. A newly created screen therefore resumes the
 * cached search, filters, regions, mode and recommendation cursor. Reassigning any of these
 * properties recomposes the composables that read it.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

@Stable
class TalentListScopeState {
    /**
     * Both start from the same cached keyword, but they are separate states, so assigning one
     * leaves the other unchanged.
     */
    var searchText by mutableStateOf(TalentListSessionCache.searchKeyword)
    var searchInput by mutableStateOf(TalentListSessionCache.searchKeyword)
    var searchCategory by mutableStateOf<TalentSearchCategory?>(TalentListSessionCache.searchCategory)
    var locallyViewedTalentIds by mutableStateOf(TalentListSessionCache.locallyViewedIds)
    /**
     * Not taken from the cache, so every new instance starts with no load error.
     */
    var loadError by mutableStateOf<TalentLoadError?>(null)
    var filters by mutableStateOf(TalentListSessionCache.filters)
    var regionTree by mutableStateOf(TalentListSessionCache.regionTree)
    var selectedRegions by mutableStateOf(TalentListSessionCache.regions)
    /** The picked region the feed is filtered by (a tap on its chip); none means the first picked. */
    val regionTab = mutableStateOf(TalentListSessionCache.regions.firstOrNull()?.id)
    /**
     * Not cached either, so it is false on each construction until something sets it.
     */
    var isVipActive by mutableStateOf(false)
    var dismissedIds by mutableStateOf(TalentListSessionCache.dismissedIds)
    var talentListMode by mutableStateOf(TalentListSessionCache.mode)
    var selectedTalentJobId by mutableStateOf(TalentListSessionCache.selectedJobId)
    var shownTalentIds by mutableStateOf(TalentListSessionCache.shownIds)
    var userTouchedTalentFilter by mutableStateOf(TalentListSessionCache.userTouchedFilter)
    var regionManuallySelected by mutableStateOf(TalentListSessionCache.regionManuallySelected)
    var recommendationHasMore by mutableStateOf(TalentListSessionCache.recommendationHasMore)
    var recommendationCursor by mutableStateOf(TalentListSessionCache.recommendationCursor)
    /**
     * The private setter means outside code can change this flag only through
     * markRegionDefaultApplied, which only ever sets it to true.
     */
    var regionDefaultApplied by mutableStateOf(TalentListSessionCache.regionDefaultApplied)
        private set

    fun markRegionDefaultApplied() {
        regionDefaultApplied = true
    }
}
