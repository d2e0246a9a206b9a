/*
 * Turns a per-item content-type function into an index lambda by applying it to items[index].
 */
package com.valdano.app.ui.screens.talents

private class ItemContentTypeFromIndex(
    private val contentType: (TalentRegionOption) -> Any?,
    private val items: List<TalentRegionOption>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
