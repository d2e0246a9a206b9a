/*
 * Lists notifications page by page, with a filter for all, system or audit types. A Paginator
 * fetches GET /notifications, and it is rebuilt whenever the filter changes, which also rebuilds
 * InboxActions and reruns the refresh effect. InboxActions sends read requests and then rewrites
 * the paginator's loaded items. InboxItemInteraction uses two shared id sets, one for selected
 * rows and one for expanded rows: while anything is selected, taps toggle selection instead of
 * expanding. A derived end-of-list flag drives loadMore.
 */
package com.valdano.app.ui.screens.common

import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 通知中心的一条：系统通知或审核通知（type 以 audit 开头）。 */
data class InboxItem(
    val id: Long,
    val type: String? = null,
    val title: String? = null,
    val content: String? = null,
    val isRead: Boolean? = null,
    val createdAt: String? = null,
) {
    /**
     * True only for a non-null type that starts with "audit", e.g. "audit_reject"; a null type
     * counts as a system notification.
     */
    val isAudit: Boolean get() = type?.startsWith("audit") == true
}

/**
 * The subclass keeps the full generic type for Gson, which it could not get from a plain class
 * reference because of erasure.
 */
private class InboxPageTypeToken : TypeToken<PaginatedResponse<InboxItem>>()

/** 通知中心的操作：标为已读（单条 / 选中的 / 全部）。 */
class InboxActions(
    private val scope: CoroutineScope,
    private val paginator: Paginator<InboxItem>,
    private val onError: (String) -> Unit,
) {
    /** 标记成功后本地也改为已读；已读的不再请求。 */
    fun markRead(ids: Collection<Long>) {
        // Only ids present in the loaded list and not already read are sent; a null isRead counts
        // as unread, and ids that are not loaded are skipped.
        val unread = paginator.items().filter { it.id in ids && it.isRead != true }.map { it.id }
        if (unread.isEmpty()) return
        scope.launch {
            try {
                // One PUT per id, in order; the local list is updated only after every request has
                // succeeded.
                unread.forEach { APIClient.put("/notifications/$it/read", null) }
                paginator.update { list -> list.map { if (it.id in unread) it.copy(isRead = true) else it } }
            } catch (e: Exception) {
                // Cancellation is rethrown; any other failure goes to onError with a fallback
                // message.
                if (e is kotlinx.coroutines.CancellationException) throw e
                onError(e.message?.takeIf { it.isNotBlank() } ?: "操作失败")
            }
        }
    }

    fun markAllRead() {
        scope.launch {
            try {
                APIClient.put("/notifications/read-all", null)
                // Every loaded item is marked read locally; items on pages not yet loaded come
                // from the server as they arrive.
                paginator.update { list -> list.map { it.copy(isRead = true) } }
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                onError(e.message?.takeIf { it.isNotBlank() } ?: "操作失败")
            }
        }
    }
}

/** 点一条：展开 / 收起并标为已读；长按：选中或取消选中（批量标为已读）。 */
class InboxItemInteraction(private val actions: InboxActions, private val selectionState: MutableState<Set<Long>>) {
    fun onClick(item: InboxItem, expandedIds: MutableState<Set<Long>>) {
        // While any row is selected, a tap toggles selection instead of expanding or marking read.
        if (selectionState.value.isNotEmpty()) return onLongClick(item)
        // Toggles this id in the expanded set, e.g. {3} becomes {} for id 3 and {3, 5} for id 5.
        expandedIds.value = if (item.id in expandedIds.value) expandedIds.value - item.id else expandedIds.value + item.id
        actions.markRead(listOf(item.id))
    }

    fun onLongClick(item: InboxItem) {
        // Removing the last selected id empties the set, which ends selection mode for taps and
        // the top bar.
        selectionState.value = if (item.id in selectionState.value) selectionState.value - item.id else selectionState.value + item.id
    }
}

/** 一条通知：标题、时间、未读点；展开时显示全文。 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CollapsibleNotificationRow(
    item: InboxItem,
    isSelected: Boolean,
    interaction: InboxItemInteraction,
    expandedIds: MutableState<Set<Long>>,
    filterKey: String,
    headerContent: (@Composable (InboxItem, Boolean, Boolean) -> Unit)?,
    content: (InboxItem) -> Unit,
) {
    // Expansion is tracked by id in shared state, not in the row, so it does not depend on the
    // row's position in the list.
    val expanded = item.id in expandedIds.value
    // A tap runs the interaction first and then the content callback; a long press only toggles
    // selection.
    Column(
        Modifier
            .fillMaxWidth()
            .background(if (isSelected) AppColors.brandContainer else AppColors.bgWhite)
            .combinedClickable(
                onClick = { interaction.onClick(item, expandedIds); content(item) },
                onLongClick = { interaction.onLongClick(item) },
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // A supplied header replaces the default title row entirely, including the audit prefix
        // and the unread dot.
        if (headerContent != null) {
            headerContent(item, isSelected, expanded)
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The audit prefix appears only under the "all" filter, since the audit tab
                // already implies the type.
                if (item.isAudit && filterKey == "all") Text("审核 ", color = AppColors.brand, fontSize = 13.sp)
                Text(
                    item.title ?: "通知",
                    modifier = Modifier.weight(1f),
                    color = AppColors.textPrimary,
                    fontSize = 15.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The red dot shows unless isRead is exactly true, so null counts as unread.
                if (item.isRead != true) Box(Modifier.padding(start = 6.dp).size(8.dp).background(AppColors.danger, CircleShape))
            }
        }
        // Collapsed rows show one line of content; expanding removes the line limit.
        Text(
            item.content.orEmpty(),
            color = AppColors.textSecondary,
            fontSize = 13.sp,
            maxLines = if (expanded) Int.MAX_VALUE else 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Keeps the first 16 characters and swaps the separator, e.g. "YYYY-MM-DDThh:mm:ss"
        // becomes "YYYY-MM-DD hh:mm"; a null timestamp shows nothing.
        Text(item.createdAt?.take(16)?.replace('T', ' ').orEmpty(), color = AppColors.textPlaceholder, fontSize = 11.sp)
    }
    HorizontalDivider(color = AppColors.borderLight)
}

/**
 * The first value of each pair is sent as the type query, except "all", which sends no type.
 */
private val inboxFilters = listOf("all" to "全部", "system" to "系统通知", "audit" to "审核通知")

/**
 * 通知中心（route notifications）：系统通知与审核通知，分页；点一条展开并标为已读，长按多选后批量标为已读，
 * 或全部标为已读。
 */
@Composable
fun NotificationsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val filter = remember { mutableStateOf("all") }
    // Keyed on the filter, so switching tabs creates a new Paginator with page size 20 and drops
    // the old pages.
    val paginator = remember(filter.value) {
        Paginator(20) { page, size ->
            APIClient.requestOn<PaginatedResponse<InboxItem>>(
                "GET", "/notifications",
                query = buildMap {
                    put("page", page.toString())
                    put("pageSize", size.toString())
                    if (filter.value != "all") put("type", filter.value)
                },
                type = InboxPageTypeToken().type,
            )
        }
    }
    val showError: (String) -> Unit = { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    val actions = remember(paginator) { InboxActions(scope, paginator, showError) }
    val selection = remember { mutableStateOf<Set<Long>>(emptySet()) }
    val expanded = remember { mutableStateOf<Set<Long>>(emptySet()) }
    val refreshing = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    // refreshing hides the empty message while the first page loads.
    LaunchedEffect(paginator) {
        refreshing.value = true
        paginator.refresh { showError(it.message?.takeIf { m -> m.isNotBlank() } ?: "加载失败") }
        refreshing.value = false
    }
    // With an empty list, lastOrNull is null and the count minus one is -1, so atEnd stays false.
    val atEnd by remember { derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == listState.layoutInfo.totalItemsCount - 1 } }
    LaunchedEffect(atEnd, paginator.items().size) {
        // page > 0 waits for the refresh to land; the item count in the keys re-checks after each
        // page, so a short list still at the end keeps loading.
        if (atEnd && paginator.hasMore() && paginator.page > 0) paginator.loadMore()
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        Row(Modifier.fillMaxWidth().background(AppColors.bgWhite).statusBarsPadding(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
            Text("通知", modifier = Modifier.weight(1f), fontSize = 18.sp, color = AppColors.textPrimary)
            if (selection.value.isNotEmpty()) {
                // The selection is cleared right after the request is launched, without waiting
                // for its result.
                TextButton(onClick = { actions.markRead(selection.value); selection.value = emptySet() }) { Text("标为已读(${selection.value.size})") }
            } else {
                TextButton(onClick = { actions.markAllRead() }) { Text("全部已读") }
            }
        }
        Row(Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(horizontal = 12.dp, vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            inboxFilters.forEach { (key, label) ->
                FilterChip(selected = filter.value == key, onClick = { filter.value = key; selection.value = emptySet() }, label = { Text(label) })
            }
        }
        val items = paginator.items()
        // The empty message needs no items and neither a page load nor the refresh in progress.
        if (items.isEmpty() && !paginator.isLoading() && !refreshing.value) {
            Text("暂无通知", modifier = Modifier.fillMaxWidth().padding(top = 96.dp), color = AppColors.textPlaceholder, textAlign = androidx.compose.ui.text.style.TextAlign.Center)
        } else {
            @Suppress("UNCHECKED_CAST")
            LazyColumn(
                Modifier.fillMaxSize(),
                state = listState,
                content = NotificationItemsContent(
                    items, paginator, !paginator.hasMore(), selection, expanded, actions, filter.value, refreshing, true, {}, null,
                ) as LazyListScope.() -> Unit,
            )
        }
    }
}
