/*
 * Holds one named group of region ids, with a sort value for ordering.
 */
package com.valdano.app.data.region

data class RegionGroup(
    val id: Int,
    val name: String,
    val sort: Int,
    val memberIds: List<Int>,
)
