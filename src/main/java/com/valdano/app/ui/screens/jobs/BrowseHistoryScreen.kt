package com.valdano.app.ui.screens.jobs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.compose.EmptyStateView
import app.ui.compose.JobCard
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.paging.Paginator

/**
 * 浏览记录：看过的职位（职位详情记下的浏览，GET /interactions/my-views?viewType=job），最近的在前，
 * 滑到末尾加载下一页，点开回到职位详情。
 */
@Composable
fun BrowseHistoryScreen(onJobClick: (Int) -> Unit, onBack: () -> Unit) {
    val error = remember { mutableStateOf<String?>(null) }
    val paginator = remember {
        Paginator<Job> { page, pageSize ->
            APIClient.get<PaginatedResponse<Job>>(
                "/interactions/my-views",
                mapOf("viewType" to "job", "page" to "$page", "pageSize" to "$pageSize"),
            )
        }
    }
    LaunchedEffect(Unit) { paginator.refresh { error.value = it.message?.ifBlank { null } ?: "加载失败" } }
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("浏览记录", onBack)
        val jobs = paginator.items()
        if (jobs.isEmpty() && !paginator.isLoading() && (paginator.page > 0 || error.value != null)) {
            EmptyStateView(
                title = if (error.value != null) "加载失败" else "还没有浏览过职位",
                message = error.value,
                isError = error.value != null,
            )
            return@Column
        }
        LazyColumn(Modifier.fillMaxSize()) {
            items(jobs, key = { it.id }) { job -> JobCard(job, onClick = { onJobClick(job.id) }) }
            if (paginator.hasMore() && jobs.isNotEmpty()) item(key = "more") {
                LaunchedEffect(jobs.size) { paginator.loadMore() }
            }
        }
    }
}
