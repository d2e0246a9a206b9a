package com.valdano.app.ui.screens.jobs

/**
 * 职位列表地区筛选里的一项：城市（表示全城）或其下的区县。key 在列表中唯一，
 * 供 RegionItemKeyProvider / ListItemMapper 取作行键。
 */
data class NearbyRegionOption(
    val key: String,
    val id: Int,
    val name: String,
    val isCity: Boolean,
)
