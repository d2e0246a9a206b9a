/*
 * Pairs one city node from the region tree with one RegionGroup.
 */
package com.valdano.app.data.region

import com.valdano.app.data.store.RegionTreeNode

data class RegionGroupMatch(
    val city: RegionTreeNode,
    val group: RegionGroup,
)
