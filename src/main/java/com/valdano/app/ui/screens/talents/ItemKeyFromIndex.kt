/*
 * Turns a per-item key function into an index lambda by applying it to items[index].
 */
package com.valdano.app.ui.screens.talents

private class ItemKeyFromIndex(
    private val key: (TalentRegionOption) -> Any,
    private val items: List<TalentRegionOption>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
