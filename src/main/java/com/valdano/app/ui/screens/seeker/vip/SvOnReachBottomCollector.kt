/*
 * Watches the list layout and calls the newest onReachBottom each time the list reaches its last
 * item.
 */
package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow

/** 列表滚动到底部时调用最新的回调。 */
@Composable
internal fun SvOnReachBottom(listState: LazyListState, onReachBottom: () -> Unit) {
  val latest by rememberUpdatedState(onReachBottom)
  LaunchedEffect(listState) {
    snapshotFlow {
      val layout = listState.layoutInfo
      val last = layout.visibleItemsInfo.lastOrNull()?.index ?: -1
      // With 20 items, a last visible index of 19 gives true, and an empty list gives false.
      // snapshotFlow emits only on change, so the callback runs once per arrival at the bottom.
      layout.totalItemsCount > 0 && last >= layout.totalItemsCount - 1
    }.collect { atBottom -> if (atBottom) latest() }
  }
}
