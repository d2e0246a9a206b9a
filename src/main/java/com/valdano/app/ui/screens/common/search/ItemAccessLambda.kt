package com.valdano.app.ui.screens.common.search

class ItemAccessLambda(
    private val items: List<Any?>
) : (Int) -> Any? {
    // Touches the item but supplies no content type.
    override fun invoke(index: Int): Any? {
        // Still indexes the list, so an out-of-range index throws here.
        items[index]
        return null
    }
}
