/*
 * Turns a per-item key function into an index-based lookup over a list, so the returned key is
 * never null.
 */
package com.valdano.app.ui.screens.recruiter

internal class ListItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any? {
    override operator fun invoke(p1: Int): Any = key(items[p1])
}
