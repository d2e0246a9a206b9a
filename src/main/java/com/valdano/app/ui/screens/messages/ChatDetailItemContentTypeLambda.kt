package com.valdano.app.ui.screens.messages

// Items carry no content type; the item is read and null is returned.
@Suppress("NOTHING_TO_INLINE")
private inline fun ChatDetailItemContentTypeLambda(items: List<Any?>): (Int) -> Any? =
    { index ->
        items[index]
        null
    }
