/*
 * Turns an item-to-key function into an index-to-key function over a fixed list.
 */
package com.valdano.app.ui.screens.messages

private class DismissedItemsKeyMapper(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return key(item)
    }
}
