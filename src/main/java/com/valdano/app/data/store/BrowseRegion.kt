package com.valdano.app.data.store

/**
 * The regions the home and job lists are narrowed to. ALL has no ids; a group region's id (from
 * 1000001) maps to its member region ids in groupMembers.
 */
data class BrowseRegion(
    val regionIds: List<Int>,
    val regionNames: List<String>,
    val mode: BrowseRegionMode,
    val groupMembers: Map<Int, List<Int>> = emptyMap(),
) {
    /** The first chosen region, sent as the list's regionId filter; null browses everywhere. */
    val regionId: Int? get() = regionIds.firstOrNull()

    /** Cached lists are kept apart per selection. */
    val cacheKey: String get() = if (regionIds.isEmpty()) "all" else regionIds.joinToString("_")
}
