/*
 * A selectable region with an id and name, optionally with child regions, groups and member ids.
 */
package com.valdano.app.ui.screens.talents

import com.valdano.app.data.region.RegionGroupNode

data class TalentRegionOption(
    val id: Int,
    val name: String,
    val children: List<TalentRegionOption>? = null,
    val groups: List<RegionGroupNode>? = null,
    val memberIds: List<Int>? = null
)
