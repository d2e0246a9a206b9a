/*
 * List footer item that, while composed, runs refreshJobsOnStatusChange against the shared
 * paginator and shows a fixed-height status label.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.model.Job
import com.valdano.app.data.paging.Paginator
import app.ui.theme.AppColors

@Composable
internal fun LazyItemScope.LoadMoreFooter(
    jobs: List<Job>,
    paginator: Paginator<Job>,
    selectedStatus: MutableState<String>,
    toast: MutableState<String?>,
) {
    // Keyed on the status value and the list size: a status change or a new page cancels the
    // running call and starts a new one, while unchanged keys never rerun it.
    LaunchedEffect(selectedStatus.value, jobs.size) {
        refreshJobsOnStatusChange(
            paginator = paginator,
            toast = toast,
            selectedStatus = selectedStatus,
        )
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The label depends on paginator.hasMore(): it shows a loading message while more pages
        // remain and a no-more message otherwise.
        Text(
            if (paginator.hasMore()) "加载中..." else "没有更多了",
            color = AppColors.textTertiary,
            fontSize = 12.sp,
        )
    }
}
