package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.valdano.app.util.DateFormatUtils

/**
 * The resumes this recruiter viewed, newest first, by period and by the job they came from;
 * [onOpenResume] gets the resume id, source job id and job title. The list, its page and scroll
 * position stay in [ResumeHistoryReturnCache] for the same account, so coming back from a
 * resume resumes where the user left.
 */
@Composable
fun ResumeViewHistoryScreen(
    userId: Int?,
    onBack: () -> Unit,
    onOpenResume: (Int, Int?, String?) -> Unit,
) {
    val cache = ResumeHistoryReturnCache
    if (cache.getAccountId() != userId) cache.setAccountId(userId)
    var items by remember { mutableStateOf(cache.items) }
    var days by remember { mutableStateOf(cache.days) }
    var selectedJob by remember { mutableStateOf(cache.selectedJob) }
    var loading by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val listState = rememberLazyListState(cache.scrollIndex, cache.scrollOffset)

    suspend fun load(reset: Boolean) {
        if (loading || (!reset && !cache.hasMore)) return
        loading = true
        error = null
        val page = if (reset) 1 else cache.page + 1
        try {
            val query = buildMap {
                put("page", page.toString())
                put("pageSize", "20")
                put("days", days.toString())
                selectedJob.ifBlank { null }?.let { put("jobId", it) }
            }
            val response = APIClient.get<ResumeHistoryResponse>("/hr/resume-views", query)
            val merged = (if (reset) emptyList() else items) + response.items
            items = merged.distinctBy { it.id }
            cache.items = items
            cache.page = page
            cache.total = response.total ?: items.size
            cache.hasMore = response.items.isNotEmpty() && items.size < cache.total
            if (response.jobOptions.isNotEmpty()) cache.jobOptions = response.jobOptions
        } catch (e: Exception) {
            error = e.message ?: "加载失败"
        } finally {
            loading = false
        }
    }

    LaunchedEffect(days, selectedJob) {
        // Coming back from a resume keeps the cached list; a new period or job loads page 1.
        val returning = cache.openedRecordId != null && items.isNotEmpty()
        cache.openedRecordId = null
        cache.days = days
        cache.selectedJob = selectedJob
        if (!returning) load(reset = true)
    }
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }.collect { last ->
            if (last != null && last >= items.size - 3) load(reset = false)
        }
    }
    DisposableEffect(Unit) {
        onDispose {
            cache.scrollIndex = listState.firstVisibleItemIndex
            cache.scrollOffset = listState.firstVisibleItemScrollOffset
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(title = "看过的简历", onBack = onBack)
        val filters = listOf("7" to "近7天", "30" to "近30天") +
            listOf("" to "全部职位") + cache.jobOptions.map { "job:${it.id}" to it.title }
        LazyRow(contentPadding = PaddingValues(horizontal = 15.dp, vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(filters) { (key, label) ->
                val selected = when {
                    key.startsWith("job:") -> selectedJob == key.removePrefix("job:")
                    key.isEmpty() -> selectedJob.isEmpty()
                    else -> days.toString() == key
                }
                Text(
                    label,
                    fontSize = 13.sp,
                    color = if (selected) AppColors.brandAction else AppColors.textSecondary,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(if (selected) AppColors.brandLight else AppColors.bgWhite)
                        .clickable {
                            when {
                                key.startsWith("job:") -> selectedJob = key.removePrefix("job:")
                                key.isEmpty() -> selectedJob = ""
                                else -> days = key.toInt()
                            }
                        }
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                )
            }
        }
        Box(Modifier.fillMaxSize()) {
            when {
                items.isEmpty() && loading -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.brandAction)
                items.isEmpty() -> EmptyStateView(
                    title = if (error != null) "加载失败" else "暂无浏览记录",
                    subtitle = error ?: "你查看过的简历会显示在这里",
                    isError = error != null,
                )
                else -> LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(items, key = { it.id }) { item ->
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(AppColors.bgWhite)
                                .clickable {
                                    cache.openedRecordId = item.id
                                    onOpenResume(item.resumeId, item.sourceJobId, item.sourceJobTitle)
                                }
                                .padding(14.dp),
                        ) {
                            Text(
                                item.resume?.displayName?.ifBlank { null } ?: "求职者",
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = AppColors.textPrimary,
                            )
                            val facts = listOfNotNull(item.resume?.age?.let { "${it}岁" }, item.resume?.education, item.resume?.workExperience)
                            if (facts.isNotEmpty()) {
                                Spacer(Modifier.height(4.dp))
                                Text(facts.joinToString(" · "), fontSize = 13.sp, color = AppColors.textSecondary)
                            }
                            Spacer(Modifier.height(4.dp))
                            Text(
                                listOfNotNull(item.sourceJobTitle?.let { "来自：$it" }, DateFormatUtils.format(item.viewedAt)).joinToString("  "),
                                fontSize = 12.sp,
                                color = AppColors.textTertiary,
                            )
                        }
                    }
                }
            }
        }
    }
}
