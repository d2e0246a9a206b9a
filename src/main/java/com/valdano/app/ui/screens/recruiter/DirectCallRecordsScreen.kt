package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.CandidateLabelStore
import com.valdano.app.util.DateFormatUtils
import kotlinx.coroutines.launch

/** One phone call the company made to a candidate from the talent pages (a revealed number). */
data class DirectCallRecord(
    val id: Int,
    val targetUserId: Int? = null,
    val nickname: String? = null,
    val resumeId: Int? = null,
    val createdAt: String? = null,
)

/** A page of GET /companies/mine/call-records. */
data class DirectCallRecordsResponse(
    val items: List<DirectCallRecord> = emptyList(),
    val total: Int = 0,
    val page: Int = 1,
    val pageSize: Int = 20,
)

/**
 * The calls this recruiter's company made to candidates, newest first; a record with a resume
 * opens it ([onOpenResume] gets the resume id). The candidates' labels show beside each call.
 */
@Composable
fun DirectCallRecordsScreen(
    userId: Int?,
    onBack: () -> Unit,
    onOpenResume: (Int) -> Unit = {},
) {
    val loadMoreFailed = remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val paginator = remember(userId) {
        Paginator<DirectCallRecord>(20) { page, size ->
            val response = APIClient.requestOn<DirectCallRecordsResponse>(
                "GET", "/companies/mine/call-records",
                query = mapOf("page" to page.toString(), "pageSize" to size.toString()),
                type = DirectCallRecordsResponseType().type,
            )
            refreshLabels(response.items.mapNotNull { it.targetUserId })
            PaginatedResponse(response.items, response.total, response.page, response.pageSize)
        }
    }
    suspend fun reload() {
        error = null
        paginator.refresh { error = it.message?.ifBlank { null } ?: "加载失败" }
    }
    val retryNextPage = remember(paginator) { PaginatorLoadAction(scope, paginator, loadMoreFailed, 1) }

    LaunchedEffect(paginator) {
        CandidateLabelStore.setAccountId(userId)
        reload()
    }
    LaunchedEffect(listState, paginator) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }.collect { last ->
            val size = paginator.items().size
            if (last != null && size > 0 && last >= size - 3 && !loadMoreFailed.value) {
                paginator.loadMore { loadMoreFailed.value = true }
            }
        }
    }
    val items = paginator.items()
    val loading = paginator.isLoading()

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(title = "通话记录", onBack = onBack)
        Box(Modifier.fillMaxSize()) {
            when {
                items.isEmpty() && loading ->
                    CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.brandAction)
                items.isEmpty() && error != null -> EmptyStateView(title = "加载失败", subtitle = error, isError = true, actionText = "重试") {
                    scope.launch { reload() }
                }
                items.isEmpty() -> EmptyStateView(title = "暂无通话记录", subtitle = "在人才详情中拨打电话后，记录会显示在这里")
                else -> LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 8.dp)) {
                    items(items, key = { it.id }) { record ->
                        DirectCallRecordItem(record) { record.resumeId?.let(onOpenResume) }
                    }
                    if (paginator.hasMore()) item { LoadMoreFooter(loadMoreFailed.value) { retryNextPage() } }
                }
            }
        }
    }
}

@Composable
fun DirectCallRecordItem(record: DirectCallRecord, onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.bgWhite)
            .clickable(enabled = record.resumeId != null, onClick = onClick)
            .padding(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                record.nickname?.ifBlank { null } ?: "求职者",
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = AppColors.textPrimary,
                modifier = Modifier.weight(1f),
            )
            Text(DateFormatUtils.formatTime(record.createdAt), fontSize = 12.sp, color = AppColors.textTertiary)
        }
        val labels = CandidateLabelStore.getLabels(record.targetUserId)
        if (labels.isNotEmpty()) {
            Spacer(Modifier.height(6.dp))
            CandidateLabelChips(labels)
        }
        if (record.resumeId == null) {
            Spacer(Modifier.height(4.dp))
            Text("简历已不可查看", fontSize = 12.sp, color = AppColors.textTertiary)
        }
    }
}
