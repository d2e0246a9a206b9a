/*
 * Dispatches tab handling by mode: mode 0 builds the received-tab items in a lazy list, mode 1
 * stores a numeric pick and any other mode stores text. Modes other than 0 also launch a
 * list-state coroutine in scope. valueState is shared with whatever reads the selection.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabRowLambda(
    val scope: CoroutineScope,
    val valueState: MutableState<Any?>,
    val listState: LazyListState,
    val mode: Int,
) : (Any?) -> Unit {

    /**
     * Shorthand for the tab-row builder, fixing mode to 0.
     */
    constructor(
        valueState: MutableState<Any?>,
        scope: CoroutineScope,
        listState: LazyListState,
    ) : this(scope, valueState, listState, 0)

    override fun invoke(input: Any?) {
        when (mode) {
            0 -> {
                val listScope = input as LazyListScope
                val tabs = ReceivedTab.values()
                // One item per ReceivedTab constant in declaration order, with no keys, so items
                // are identified by position.
                listScope.items(
                    count = tabs.size,
                    key = null,
                    contentType = ReceivedTabKeyLambda(
                        tabs = tabs,
                    ),
                    itemContent = ReceivedTabContentLambda(
                        tabs = tabs,
                        selectedIndexState = valueState,
                        scope = scope,
                        listState = listState,
                    ),
                )
            }
            1 -> {
                // Falls back to 7 when the picked text is not a number
                valueState.value = (input as String).toIntOrNull() ?: 7
                // For example "30" stores 30 and "abc" stores 7; the coroutine is launched only
                // after the value is written.
                scope.launch(block = ResumeViewHistoryTabSelect(listState))
            }
            else -> {
                valueState.value = input as String
                scope.launch(block = ResumeViewHistoryTabReset(listState))
            }
        }
    }
}
