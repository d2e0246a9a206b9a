/*
 * Turns an item-to-content-type function into an index-to-content-type function over a fixed list.
 */
package com.valdano.app.ui.screens.messages

private class ConversationItemsContentTypeMapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
