/*
 * Shows the recruiter's resume view history as a paged list under a row of period and job chips,
 * and restores filters, pages and scroll position across visits. This state lives outside
 * composition in two singletons. ResumeHistoryReturnCache holds the filters, scroll place, opened
 * record, job options and page counters, while HistoryPages holds one Paginator for the current
 * account, period and job. The screen asks HistoryPages for the paginator matching its filters and
 * loads page 1 unless it is returning from a resume. It copies each page state back into the cache
 * and saves the scroll place on leaving; the page loader in turn supplies the job chips.
 */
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.valdano.app.util.DateFormatUtils

/**
 * The resumes this recruiter viewed, newest first, by period and by the job they came from;
 * [onOpenResume] gets the resume id, source job id and job title. The list and its scroll
 * position stay for the same account (its pages in [HistoryPages], the rest in
 * [ResumeHistoryReturnCache]), so coming back from a resume resumes where the user left.
 */
@Composable
fun ResumeViewHistoryScreen(
    userId: Int?,
    onBack: () -> Unit,
    onOpenResume: (Int, Int?, String?) -> Unit,
) {
    // The cache is shared by every visit, so it is told the current account before its saved
    // filters and scroll place are read below; an unchanged account leaves it untouched.
    val cache = ResumeHistoryReturnCache
    if (cache.getAccountId() != userId) cache.setAccountId(userId)
    // days must hold an Int (the period, such as 7) and selectedJob a String (a job id, or "" for
    // all jobs), since both are cast when the paginator key is built.
    val days = remember { mutableStateOf<Any?>(cache.days) }
    val selectedJob = remember { mutableStateOf<Any?>(cache.selectedJob) }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val empty = remember { mutableStateOf(false) }
    val loadMoreFailed = remember { mutableStateOf(false) }
    val loadingMore = remember { mutableStateOf(false) }
    // The saved scroll place is only used when this state is first created, so reopening the
    // screen lands where the list was left.
    val listState = rememberLazyListState(cache.scrollIndex, cache.scrollOffset)
    val scope = rememberCoroutineScope()
    // A change of account, period or job asks HistoryPages again. An equal key returns the same
    // Paginator, so a return with unchanged filters keeps the loaded pages, while picking 30 days
    // after 7 builds a new one.
    val paginator = remember(userId, days.value, selectedJob.value) {
        HistoryPages.forKey(Triple(userId, days.value as Int, selectedJob.value as String))
    }

    // Runs on first composition and again whenever a different Paginator instance arrives; it
    // first stores the filters the paginator was built for, so the next visit starts with them.
    LaunchedEffect(paginator) {
        cache.days = days.value as Int
        cache.selectedJob = selectedJob.value as String
        // Coming back from a resume keeps the loaded pages; a new period or job loads page 1.
        val returning = cache.openedRecordId != null && paginator.items().isNotEmpty()
        // Cleared before returning early, so only the first run after opening a resume skips the
        // load; entering the screen any other way reloads page 1.
        cache.openedRecordId = null
        if (returning) return@LaunchedEffect
        // The old error and any earlier load-more failure are cleared first. A failed refresh
        // reports through the callback, which falls back to 加载失败 when the exception has no
        // message, and empty is set only after the refresh returns.
        loading.value = true
        error.value = null
        loadMoreFailed.value = false
        paginator.refresh { error.value = it.message ?: "加载失败" }
        loading.value = false
        empty.value = paginator.items().isEmpty()
    }
    val items = paginator.items()
    // Whenever the items value differs from the last one, it is copied into the cache with the
    // page number and the more-pages flag.
    LaunchedEffect(items) {
        cache.items = items
        cache.page = paginator.page
        cache.hasMore = paginator.hasMore()
    }
    // Keyed on Unit, so the scroll place is saved once, when the screen leaves composition; a row
    // tap also saves it just before a resume opens.
    DisposableEffect(Unit) {
        onDispose {
            cache.scrollIndex = listState.firstVisibleItemIndex
            cache.scrollOffset = listState.firstVisibleItemScrollOffset
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(title = "看过的简历", onBack = onBack)
        val pickDays = remember(days, scope, listState) { TabRowLambda(scope, days, listState, 1) }
        val pickJob = remember(selectedJob, scope, listState) { TabRowLambda(scope, selectedJob, listState, 2) }
        // The chips are the two periods, then the all-jobs chip keyed "", then one chip per cached
        // job option keyed with a job: prefix, so id 12 becomes "job:12".
        val filters = listOf("7" to "近7天", "30" to "近30天") +
            listOf("" to "全部职位") + cache.jobOptions.map { "job:${it.id}" to it.title }
        LazyRow(contentPadding = PaddingValues(horizontal = 15.dp, vertical = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(filters) { (key, label) ->
                val isJob = key.isEmpty() || key.startsWith("job:")
                // A job chip is selected when its key without the prefix equals selectedJob, so ""
                // marks all jobs; a period chip is selected when days as text equals its key, so 7
                // marks "7".
                val selected = if (isJob) selectedJob.value == key.removePrefix("job:") else days.value.toString() == key
                Text(
                    label,
                    fontSize = 13.sp,
                    color = if (selected) AppColors.brandAction else AppColors.textSecondary,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(if (selected) AppColors.brandLight else AppColors.bgWhite)
                        .clickable { if (isJob) pickJob(key.removePrefix("job:")) else pickDays(key) }
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                )
            }
        }
        Box(Modifier.fillMaxSize()) {
            when {
                // The spinner only replaces an empty list; once rows exist, they stay visible
                // during any later load.
                items.isEmpty() && (loading.value || paginator.isLoading()) ->
                    CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.brandAction)
                // With nothing to show, an error from the page 1 load takes precedence over the
                // no-records message.
                items.isEmpty() -> EmptyStateView(
                    title = if (error.value != null) "加载失败" else "暂无浏览记录",
                    subtitle = error.value ?: "你查看过的简历会显示在这里",
                    isError = error.value != null,
                )
                else -> LazyColumn(
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    content = ResumeHistoryListBuilder(
                        items, cache, loading, error, empty, loadMoreFailed, paginator, listState, onOpenResume, scope, loadingMore,
                    ),
                )
            }
        }
    }
}

/** One viewed resume: who, their facts, and where and when it was viewed. */
@Composable
internal fun ResumeHistoryRow(item: ResumeHistoryItem, onClick: () -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.bgWhite)
            .clickable(onClick = onClick)
            .padding(14.dp),
    ) {
        Text(
            item.resume?.displayName?.ifBlank { null } ?: "求职者",
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            color = AppColors.textPrimary,
        )
        // Missing facts are dropped before joining, so age 28 with no education and work
        // experience "3年" reads "28岁 · 3年"; with no facts, the line and its spacer are left out.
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

/** The history's pages for one account, period and job, kept while a resume is open. */
private object HistoryPages {
    /**
     * There is only one slot: asking for a different key replaces the kept paginator, so only the
     * latest account, period and job keep their pages.
     */
    private var key: Triple<Int?, Int, String>? = null
    private var pages: Paginator<ResumeHistoryItem>? = null

    fun forKey(next: Triple<Int?, Int, String>): Paginator<ResumeHistoryItem> {
        // An equal key returns the kept instance with the pages it has already loaded; the first
        // call, or a new key, goes on to build a new one.
        pages?.takeIf { key == next }?.let { return it }
        key = next
        return Paginator<ResumeHistoryItem>(20) { page, size ->
            val query = buildMap {
                put("page", page.toString())
                put("pageSize", size.toString())
                // The period is always sent; a blank job string leaves jobId out, which asks for
                // all jobs.
                put("days", next.second.toString())
                next.third.ifBlank { null }?.let { put("jobId", it) }
            }
            val response = APIClient.get<ResumeHistoryResponse>("/hr/resume-views", query)
            // A response without job options keeps the options stored earlier, so the job chips
            // stay; a missing total counts as 0.
            if (response.jobOptions.isNotEmpty()) ResumeHistoryReturnCache.jobOptions = response.jobOptions
            ResumeHistoryReturnCache.total = response.total ?: 0
            PaginatedResponse(response.items, response.total, response.page, response.pageSize)
        }.also { pages = it }
    }
}
