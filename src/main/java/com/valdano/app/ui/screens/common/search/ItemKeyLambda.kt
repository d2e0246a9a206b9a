/*
 * Derives each lazy-list item's key from its index and item through key.
 */
package com.valdano.app.ui.screens.common.search

class ItemKeyLambda(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
