/*
 * Composable tail item that asks the paginator for the next page of applications while it is
 * shown.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator

private class LoadMoreItem(val paginator: Paginator<Application>, val toast: MutableState<String>) {
  @Composable
  operator fun invoke(item: LazyItemScope) {
    val size = paginator.items().size
    // Keyed on the loaded item count, so the check reruns after each page arrives and may chain
    // another load.
    LaunchedEffect(size) {
      // Skips the request when no pages remain or a load is already running.
      if (paginator.hasMore() && !paginator.isLoading()) {
        paginator.loadMore(ActionLambda(3, toast))
      }
    }
  }
}
