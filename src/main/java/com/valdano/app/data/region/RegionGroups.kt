package com.valdano.app.data.region

import com.valdano.app.data.store.RegionTreeNode

/** A city's combined districts (group ids from 1000001), each standing for its member region ids. */
object RegionGroups {

    /** The city's groups that have an id and a name, by sort then id. */
    fun groupsOf(city: RegionTreeNode): List<RegionGroup> =
        city.groups.orEmpty()
            .filter { it.id > 0 && !it.name.isNullOrBlank() }
            .map { RegionGroup(it.id, it.name!!, it.sort ?: 0, it.memberIds.orEmpty()) }
            .sortedWith(compareBy({ it.sort }, { it.id }))

    /** The group with [id] and the city it belongs to. */
    fun findGroup(id: Int, regions: List<RegionTreeNode>): RegionGroupMatch? {
        for (city in regions) {
            groupsOf(city).firstOrNull { it.id == id }?.let { return RegionGroupMatch(city, it) }
        }
        return null
    }

    /** Group ids replaced by their member ids (from the tree, else from [fallback]); order kept, no repeats. */
    fun expandIds(ids: List<Int>, regions: List<RegionTreeNode>, fallback: Map<Int, List<Int>>): List<Int> {
        val result = LinkedHashSet<Int>()
        for (id in ids) {
            val members = findGroup(id, regions)?.group?.memberIds.orEmpty().ifEmpty { fallback[id].orEmpty() }
            if (members.isEmpty()) result.add(id) else result.addAll(members)
        }
        return result.toList()
    }

    /** Whether [id] is the city, one of its districts or one of its groups. */
    fun matches(city: RegionTreeNode, id: Int): Boolean =
        city.id == id || city.children.orEmpty().any { it.id == id } || groupsOf(city).any { it.id == id }
}
