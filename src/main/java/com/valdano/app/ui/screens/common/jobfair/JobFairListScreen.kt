/*
 * Shows job fairs page by page through a Paginator, with one card per fair that opens its detail.
 * The first refresh runs once in LaunchedEffect, and only its failure sets the error message.
 * After that, the list grows each time a zero-height "more" item at the bottom is composed and
 * asks for the next page. Each fair reports its position through onItemShown the first time it
 * appears, tracked in a remembered id set that lives as long as the screen. An empty list turns
 * into an empty or error view only after a page has been fetched or an error recorded.
 */
package com.valdano.app.ui.screens.common.jobfair

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.paging.Paginator

/** Index the Java callbacks read before acting on this screen. */
const val index = 0

/**
 * 招聘会列表：分页加载 GET /job-fairs，每场显示时间、地点与状态；点开去详情。
 * 每一场第一次显示时把它的位置交给 [onItemShown]。
 */
@Composable
fun JobFairListScreen(onOpenFair: (Int) -> Unit, onItemShown: (Int) -> Unit, onBack: () -> Unit) {
    val error = remember { mutableStateOf<String?>(null) }
    // A plain set, not Compose state: adding to it triggers no recomposition. It only records
    // which ids were already reported.
    val shownIds = remember { mutableSetOf<Int>() }
    val paginator = remember {
        // The paginator supplies page and pageSize; the screen only maps them to query parameters.
        Paginator<JobFair> { page, pageSize ->
            APIClient.get<PaginatedResponse<JobFair>>("/job-fairs", mapOf("page" to "$page", "pageSize" to "$pageSize"))
        }
    }
    LaunchedEffect(Unit) { paginator.refresh { error.value = it.message?.ifBlank { null } ?: "加载失败" } }
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("招聘会", onBack)
        val fairs = paginator.items()
        // Before the first load ends, page is zero and no error is set, so an empty list falls
        // through to an empty LazyColumn instead of showing "暂无招聘会".
        if (fairs.isEmpty() && !paginator.isLoading() && (paginator.page > 0 || error.value != null)) {
            EmptyStateView(title = if (error.value != null) "加载失败" else "暂无招聘会", message = error.value, isError = error.value != null)
            // Returning from the Column lambda skips the list entirely.
            return@Column
        }
        LazyColumn(Modifier.fillMaxSize()) {
            itemsIndexed(fairs, key = { _, fair -> fair.id }) { position, fair ->
                LaunchedEffect(fair.id) { if (shownIds.add(fair.id)) onItemShown(position) }
                JobFairCard(fair) { onOpenFair(fair.id) }
            }
            if (paginator.hasMore() && fairs.isNotEmpty()) item(key = "more") {
                // Keyed on the list size, so while this item stays composed the next page is
                // requested once after each growth, until hasMore turns false. An empty list never
                // shows this item.
                LaunchedEffect(fairs.size) { paginator.loadMore() }
            }
        }
    }
}

@Composable
private fun JobFairCard(fair: JobFair, onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 5.dp)
            .background(AppColors.bgWhite, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                fair.title.orEmpty(), color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f), maxLines = 2, overflow = TextOverflow.Ellipsis,
            )
            Spacer(Modifier.width(8.dp))
            val status = jobFairStatus(fair)
            ShowJobFairTag(status.first, status.second, AppColors.bgPrimary)
        }
        Spacer(Modifier.height(6.dp))
        Text("时间：${jobFairTime(fair)}", color = AppColors.textSecondary, fontSize = 13.sp)
        fair.address?.takeIf { it.isNotBlank() }?.let { Text("地点：$it", color = AppColors.textSecondary, fontSize = 13.sp) }
        // Company and job counts appear only when present, joined by " · ", and the line is
        // omitted when both are null.
        val counts = listOfNotNull(fair.companyCount?.let { "${it}家企业" }, fair.jobCount?.let { "${it}个职位" })
        if (counts.isNotEmpty()) Text(counts.joinToString(" · "), color = AppColors.brandAction, fontSize = 12.sp)
    }
}
