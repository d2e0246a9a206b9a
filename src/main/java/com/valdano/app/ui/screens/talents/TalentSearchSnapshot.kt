package com.valdano.app.ui.screens.talents

/** 一组搜索关键词与筛选条件的快照。 */
data class TalentSearchSnapshot(
    val searchText: String,
    val filters: TalentFilters,
    val regions: List<TalentRegionOption>,
    val useStrictRegionFilter: Boolean,
    val pageSize: Int = 10,
    val preferredRegionId: Int? = null,
    val excludeIds: Set<Int> = emptySet(),
    val category: TalentSearchCategory? = null
) {
    /** 是否存在任何实际搜索条件（非空白关键词或品目）。 */
    fun hasSearchCriteria(): Boolean =
        searchText.isNotBlank() || category != null

    /** 沿用当前条件，但清空 excludeIds。 */
    fun withoutExcludeIds(): TalentSearchSnapshot =
        copy(excludeIds = emptySet())
}
