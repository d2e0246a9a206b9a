/*
 * Adapts an item-based content-type function to the index-based form used by lazy lists, by
 * looking up the item first.
 */
package com.valdano.app.ui.screens.recruiter

private class ItemContentTypeLambda(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = contentType.invoke(items[p1])
}
