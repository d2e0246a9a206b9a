/*
 * Resumable state for loadMoreConversations. It stores the resumed result and then calls that
 * function again with itself.
 */
package com.valdano.app.ui.screens.messages

private class LoadMoreConversationsContinuation(
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the top bit of label and keeps its other bits.
        this.label = label or Int.MIN_VALUE
        return loadMoreConversations(null, null, null, null, null, null, null, this)
    }

}
