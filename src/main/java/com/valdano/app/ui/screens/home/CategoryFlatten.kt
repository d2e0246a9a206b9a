/*
 * Flattens the top two levels of a category tree into a name-to-id map that keeps insertion order.
 */
package com.valdano.app.ui.screens.home

import com.valdano.app.data.model.JobCategory

// 扁平化分类树小工具：只取顶层分类及其直接子类（两层），
// 摊平成 name → id，没有名字的节点跳过。
internal fun flatten(tree: List<JobCategory>): LinkedHashMap<String, Any?> {
    val out = linkedMapOf<String, Any?>()
    tree.forEach { n ->
        n.name?.let { out[it] = n.id }
        n.children?.forEach { c ->
            c.name?.let { out[it] = c.id }
        }
    }
    return out
}
