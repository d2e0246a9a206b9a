/*
 * Immutable node of a region hierarchy that can nest child nodes and region groups, with optional
 * fields left null when absent.
 */
package com.valdano.app.data.store

import com.valdano.app.data.region.RegionGroupNode

data class RegionTreeNode(
    val id: Int,
    val name: String,
    val parentId: Int? = null,
    val sort: Int? = null,
    val isActive: Boolean? = null,
    val centerLng: String? = null,
    val centerLat: String? = null,
    val unlimited: Boolean? = null,
    val children: List<RegionTreeNode>? = null,
    val groups: List<RegionGroupNode>? = null
) {
    /**
     * Builds a copy with only this node's groups dropped; children are passed on as the same list,
     * so groups inside child nodes remain.
     */
    fun copyWithoutGroups(): RegionTreeNode = RegionTreeNode(
        id = id,
        name = name,
        parentId = parentId,
        sort = sort,
        isActive = isActive,
        centerLng = centerLng,
        centerLat = centerLat,
        unlimited = unlimited,
        children = children,
        groups = null
    )
}
