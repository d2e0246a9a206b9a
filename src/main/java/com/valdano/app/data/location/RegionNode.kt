/*
 * Tree node of region codes and names; leaf nodes have empty child lists.
 */
package com.valdano.app.data.location

data class RegionNode(
    val code: String,
    val name: String,
    val children: List<RegionNode> = emptyList(),
)
