/*
 * Tab click handler for the received list: it selects the tab and scrolls the list back to the
 * first item.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SelectTabAction(
    private val tab: ReceivedTab,
    private val scope: CoroutineScope,
    private val selectedTab: MutableState<ReceivedTab>,
    private val listState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        // Tapping the tab that is already selected does nothing, so its scroll position is kept.
        if (selectedTab.value != tab) {
            selectedTab.value = tab
            scope.launch { listState.scrollToItem(0) } // 回到列表顶部
        }
    }
}
