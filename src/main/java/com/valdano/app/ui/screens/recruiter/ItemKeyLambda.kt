/*
 * Maps a list index to a key by applying the key function to that item.
 */
package com.valdano.app.ui.screens.recruiter

private class ItemKeyLambda(
    private val key: (item: Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key.invoke(items[p1])
}
