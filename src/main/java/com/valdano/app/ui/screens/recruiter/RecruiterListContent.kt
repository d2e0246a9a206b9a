/*
 * Builds the job management list. It has an optional overview refresh row, one row per job, and a
 * trailing load-more row while the paginator reports more pages.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.valdano.app.data.paging.Paginator

internal fun <T> jobManageListContent(
    jobs: List<T>,
    overview: MutableState<Map<*, *>>,
    paginator: Paginator<*>,
    filter: MutableState<String>,
    overviewRefreshItem: @Composable LazyItemScope.() -> Unit,
    jobItem: @Composable LazyItemScope.(T) -> Unit,
    loadMoreItem: @Composable LazyItemScope.() -> Unit
): LazyListScope.() -> Unit = {
    if (overview.value.isNotEmpty()) {
        item(key = "refresh-overview", content = overviewRefreshItem)
    }
    items(jobs, key = RecruiterLambda(9), itemContent = jobItem)
    if (paginator.hasMore) {
        // The key holds the filter and the job count, so a new filter or a longer list yields a
        // new key; filter "open" with 20 jobs gives load-more-open-20.
        item(key = "load-more-" + filter.value + "-" + jobs.size, content = loadMoreItem)
    }
}
