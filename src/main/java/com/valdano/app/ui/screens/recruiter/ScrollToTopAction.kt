/*
 * Suspending action that jumps the given list to its first item without animation.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

private class ScrollToTopAction(
    val listState: LazyListState
) : suspend (CoroutineScope) -> Unit {
   override suspend operator fun invoke(launchScope: CoroutineScope) {
      listState.scrollToItem(0)
   }
}
