/*
 * Shows a paged list of announcements, filtered by role and by a row of type chips. The remembered
 * Paginator is keyed on role and on the selected type, so changing either builds a fresh one. The
 * LaunchedEffect keyed on that paginator then starts a refresh that loads page one. Each row asks
 * the paginator for the next page when the last row is composed and more pages remain. The refresh
 * task sets the shared refreshing and error states around paginator.refresh, and those two states
 * decide whether the empty or error view or the list is drawn.
 */
package com.valdano.app.ui.screens.announcement

import app.ui.compose.ActionLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Announcement
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.paging.Paginator
import com.valdano.app.util.DateFormatUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Index the Java callbacks read before acting on this screen. */
const val index = 0

/** Flag the Java refresh action reads before starting a refresh. */
const val initFlag = 0

/** 公告类型筛选：key 为空表示全部。 */
internal val announcementTypes = listOf("" to "全部", "notice" to "平台通知", "activity" to "活动", "policy" to "政策")

/**
 * 公告列表：按角色（seeker / hr）与类型分页加载 GET /announcements，置顶在前；滑到末尾加载下一页，
 * 点开看详情。
 */
@Composable
fun AnnouncementListScreen(role: String?, onOpen: (Announcement) -> Unit, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val typeFilter = remember { mutableStateOf("") }
    val refreshing = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // Keyed on role and the selected type: picking another chip or role discards the old paginator
    // with its items, and the new one starts empty. The type is read once into a local, so the
    // fetch lambda keeps the filter it was built with.
    val paginator = remember(role, typeFilter.value) {
        val type = typeFilter.value
        Paginator<Announcement> { page, pageSize ->
            APIClient.get<PaginatedResponse<Announcement>>(
                "/announcements",
                buildMap {
                    put("page", "$page")
                    put("pageSize", "$pageSize")
                    // role is sent only when non-null, and type only when non-empty, so the 全部
                    // chip (empty key) leaves it out. For example, page 2, size 20, role hr and
                    // filter 全部 give {page=2, pageSize=20, role=hr}.
                    role?.let { put("role", it) }
                    if (type.isNotEmpty()) put("type", type)
                },
            )
        }
    }
    // Rebuilt with each new paginator, so the retry button and the launch effect always refresh
    // the current paginator and not one left from an earlier filter.
    val refresh = remember(paginator) { AnnouncementListRefreshAction(scope, refreshing, error, paginator) }
    // Runs once per paginator instance, which means on first show and again after every role or
    // type change.
    LaunchedEffect(paginator) { refresh.invoke() }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("公告", onBack)
        LazyRow(
            Modifier.fillMaxWidth().background(AppColors.bgWhite),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) { announcementTypeFilterItems(announcementTypes, typeFilter) }
        val items = paginator.items()
        // The empty view appears only when nothing is in flight; without the loading and
        // refreshing checks, the first load would briefly show 暂无公告. A non-null error turns the
        // same view into a failure message with a retry action.
        if (items.isEmpty() && !paginator.isLoading() && !refreshing.value) {
            EmptyStateView(
                title = if (error.value != null) "加载失败" else "暂无公告",
                message = error.value,
                isError = error.value != null,
                actionText = "重试",
                onAction = { ActionLambda(6, refresh).invoke() },
            )
            // Leaves the Column early, so the empty view and the LazyColumn are not composed
            // together.
            return@Column
        }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 6.dp)) {
            announcementListContent(items, paginator.hasMore(), onOpen, paginator, paginator.isLoading(), typeFilter)
        }
    }
}

/** 一条公告；是最后一条且还有下一页时，接着加载下一页。 */
@Composable
internal fun AnnouncementListRow(
    index: Int,
    announcement: Announcement,
    items: List<Announcement>,
    onClick: (Announcement) -> Unit,
    paginator: Paginator<Announcement>,
    typeFilter: MutableState<String>,
) {
    // Only the last row, and only while more pages remain, triggers paging. The effect is keyed on
    // the filter and the item count, so it is not relaunched on plain recompositions. For example,
    // with 20 items, composing row 19 calls loadMore; once the list grows to 40, row 39 triggers
    // the next page.
    if (index == items.lastIndex && paginator.hasMore()) {
        LaunchedEffect(typeFilter.value, items.size) { paginator.loadMore() }
    }
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 5.dp)
            .background(AppColors.bgWhite, RoundedCornerShape(10.dp))
            .clickable { onClick(announcement) }
            .padding(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // isTop is nullable; only an explicit true shows the 置顶 badge and its spacer.
            if (announcement.isTop == true) {
                Text(
                    "置顶", color = AppColors.bgWhite, fontSize = 10.sp,
                    modifier = Modifier.background(AppColors.danger, RoundedCornerShape(3.dp)).padding(horizontal = 4.dp, vertical = 1.dp),
                )
                Spacer(Modifier.width(6.dp))
            }
            Text(
                announcement.title.orEmpty(), color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
        // A blank or missing summary is dropped together with its 4 dp spacer, so no empty gap
        // appears under the title.
        announcement.summary?.takeIf { it.isNotBlank() }?.let {
            Spacer(Modifier.height(4.dp))
            Text(it, color = AppColors.textSecondary, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        Spacer(Modifier.height(6.dp))
        Text(DateFormatUtils.format(announcement.publishedAt), color = AppColors.textTertiary, fontSize = 12.sp)
    }
}

/** 列表尾：加载中、还有更多或已到底。 */
@Composable
internal fun AnnouncementLoadingFooter(hasMore: Boolean, isLoadingMore: Boolean) {
    Text(
        when {
            // Loading takes precedence: while a page is in flight the footer says 加载中…, even
            // though more pages exist.
            isLoadingMore -> "加载中…"
            hasMore -> "上拉加载更多"
            else -> "没有更多了"
        },
        color = AppColors.textTertiary, fontSize = 12.sp, textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(14.dp),
    )
}

/**
 * The refresh task [AnnouncementListRefreshAction] starts: reloads the first page, marking
 * [refreshing] meanwhile and [error] on failure.
 */
internal class `AnnouncementListScreenKt$AnnouncementListScreen$3$2$1$1`(
    private val refreshing: MutableState<Boolean>,
    private val paginator: Paginator<Announcement>,
    private val error: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * error is cleared before the call so that a retry does not keep showing the old failure. The
     * callback stores the failure's message and falls back to 加载失败 when the message is null or
     * blank. Setting refreshing around the call keeps the empty view hidden while the reload runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        refreshing.value = true
        error.value = null
        paginator.refresh { error.value = it.message?.ifBlank { null } ?: "加载失败" }
        refreshing.value = false
    }
}
