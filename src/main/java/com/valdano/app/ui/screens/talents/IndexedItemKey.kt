/*
 * Wraps a two-argument key function as an index-only lambda that looks up items[index] and passes
 * both.
 */
package com.valdano.app.ui.screens.talents

private class IndexedItemKey(
    private val key: (Int, TalentRegionOption) -> Any,
    private val items: List<TalentRegionOption>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
