/*
 * Gives a null content type for every index, but still reads items[index], so an out-of-range
 * index throws.
 */
package com.valdano.app.ui.screens.talents

private class IndexedNullContentType(
    private val items: List<TalentRegionOption>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
