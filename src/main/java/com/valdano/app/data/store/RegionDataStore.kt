package com.valdano.app.data.store

import com.valdano.app.data.api.APIClient
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The site's region tree (cities with their districts and district groups) from
 * /categories/regions, kept in memory and in JsonCache so a cold start has the last one.
 */
object RegionDataStore {
    private const val CACHE_KEY = "region_tree"
    private val loadMutex = Mutex()

    @Volatile
    private var cache: List<RegionTreeNode>? = null

    /** The last loaded tree; empty when none was ever loaded. */
    fun cachedRegions(): List<RegionTreeNode> =
        cache ?: JsonCache.read<List<RegionTreeNode>>(CACHE_KEY).orEmpty().also { if (it.isNotEmpty()) cache = it }

    fun regions(): List<RegionTreeNode> = cachedRegions()

    /** The tree from memory, or from the server when there is none yet or forceRefresh is set. */
    suspend fun loadRegions(forceRefresh: Boolean = false): List<RegionTreeNode> = loadMutex.withLock {
        if (!forceRefresh) cache?.takeIf { it.isNotEmpty() }?.let { return it }
        val fresh = buildTree(APIClient.get<List<RegionTreeNode>>("/categories/regions"))
        cache = fresh
        JsonCache.write(fresh, CACHE_KEY)
        fresh
    }

    suspend fun getRegions(forceRefresh: Boolean = false): List<RegionTreeNode> = loadRegions(forceRefresh)

    suspend fun loadRegionTree(forceRefresh: Boolean = false): List<RegionTreeNode> = loadRegions(forceRefresh)

    /**
     * Nests the nodes listed flat under their parentId; nodes whose parent isn't in the list are
     * the roots. Children already nested stay, and each level is ordered by sort.
     */
    fun buildTree(nodes: List<RegionTreeNode>): List<RegionTreeNode> {
        val ids = nodes.mapTo(HashSet()) { it.id }
        val byParent = nodes.filter { it.parentId != null && it.parentId in ids }.groupBy { it.parentId }
        fun attach(node: RegionTreeNode): RegionTreeNode {
            val children = node.children.orEmpty() + byParent[node.id].orEmpty()
            if (children.isEmpty()) return node
            return node.copy(children = children.distinctBy { it.id }.sortedBy { it.sort ?: 0 }.map(::attach))
        }
        return nodes.filter { it.parentId == null || it.parentId !in ids }.sortedBy { it.sort ?: 0 }.map(::attach)
    }

    /** The pickable regions of a loaded tree (any other items are skipped); the region pickers open only on some. */
    @JvmStatic
    fun filterRegions(tree: List<*>): List<RegionTreeNode> = regionOptionsOf(tree.filterIsInstance<RegionTreeNode>())

    /** The regions one can pick: each city's districts, or the city itself when it has none. */
    fun regionOptionsOf(tree: List<RegionTreeNode>): List<RegionTreeNode> =
        tree.flatMap { city -> city.children?.takeIf { it.isNotEmpty() } ?: listOf(city) }
            .filter { it.id > 0 && it.name.isNotBlank() }
}
