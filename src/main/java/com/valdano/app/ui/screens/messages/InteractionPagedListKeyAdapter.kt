/*
 * Maps a lazy-list index to a key by looking up that element in items and passing it to key.
 */
package com.valdano.app.ui.screens.messages

class InteractionPagedListKeyAdapter(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? {
        val safeIndex = (index as Number).toInt()
        return key.invoke(items[safeIndex])
    }
}
