/*
 * Turns a two-argument key function into a key lambda that takes only an index.
 */
package com.valdano.app.ui.screens.messages

@Suppress("NOTHING_TO_INLINE")
private inline fun ChatDetailItemKeyLambda(
    items: List<Any?>,
    crossinline key: (Int, Any?) -> Any?,
): (Int) -> Any? = { index -> key(index, items[index]) }
