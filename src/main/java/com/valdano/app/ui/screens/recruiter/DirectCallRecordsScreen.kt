/*
 * Shows the recruiter's call history in two tabs, each backed by its own Paginator: outbound
 * records from /companies/mine/call-records and inbound calls from /companies/mine/inbound-calls.
 * Both fetchers refresh CandidateLabelStore for the candidate ids on each page, and the row
 * composables shown here read their labels back from that store. DirectCallReturnCache is the
 * state that outlives the screen. It seeds the tab, the total, the lists and the scroll positions,
 * and the click actions write into it before a resume opens. On entry, and again whenever userId
 * changes, the label store is pointed at the account and both tabs are reloaded one after the
 * other.
 */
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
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
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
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
 * The calls between this recruiter's company and candidates, newest first, in two tabs: the calls the
 * company made (a revealed number) and the calls candidates made to its job numbers. A record with a
 * resume opens it ([onOpenResume] gets the resume id); back from it, the tab and list are as they were
 * ([DirectCallReturnCache]). The candidates' labels show beside each call.
 */
@Composable
fun DirectCallRecordsScreen(
    userId: Int?,
    onBack: () -> Unit,
    onOpenResume: (Int) -> Unit = {},
) {
    // Back from a resume opened here, the cache holds the list as it was; any other entry starts over.
    val cache = remember(userId) {
        // The cache object is shared across visits and is kept only when it belongs to this
        // account and a resume was opened from it. Example: with accountId 7, openedResumeId 42
        // and userId 7, the saved lists are kept. With userId 8, or with openedResumeId null, the
        // cache is reset. Keying remember on userId repeats this check when the account changes.
        DirectCallReturnCache.also { if (it.accountId != userId || it.openedResumeId == null) it.resetForAccount(userId) }
    }
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The tab, the total and the outbound scroll position all start from the cache, so a return
    // from a resume shows the same tab at the same place.
    var tab by remember { mutableStateOf(cache.activeTab) }
    val toast = remember { mutableStateOf<String?>(null) }
    val total = remember { mutableStateOf(cache.total) }
    // Once a page load fails this stays true, and the scroll trigger below stops fetching until
    // something clears it.
    val loadMoreFailed = remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val listState = rememberLazyListState(cache.scrollIndex, cache.scrollOffset)
    val scope = rememberCoroutineScope()
    // The paginator is built once per account and seeded with the cache's items, so restored rows
    // are in place before any request finishes.
    val paginator = remember(userId) {
        Paginator<DirectCallRecord>(20) { page, size ->
            val response = APIClient.requestOn<DirectCallRecordsResponse>(
                "GET", "/companies/mine/call-records",
                query = mapOf("page" to page.toString(), "pageSize" to size.toString()),
                type = DirectCallRecordsResponseType().type,
            )
            // Labels for the candidates on this page are refreshed before the page is handed back;
            // records without a target user id are skipped.
            refreshLabels(response.items.mapNotNull { it.targetUserId })
            // The total is written here as a side effect of each fetch, so it follows whichever
            // page answered last.
            total.value = response.total
            PaginatedResponse(response.items, response.total, response.page, response.pageSize)
        }.apply { setItems(cache.items) }
    }
    // The inbound tab's paginator and list position are restored from the cache's snapshot when
    // there is one; otherwise they start empty at the top.
    val inbound = remember(userId) {
        val snapshot = cache.inbound
        val calls = Paginator<InboundCall>(20) { page, size ->
            APIClient.get<PaginatedResponse<InboundCall>>(
                "/companies/mine/inbound-calls", mapOf("page" to page.toString(), "pageSize" to size.toString()),
            ).also { response -> refreshLabels(response.items.mapNotNull { it.callerUserId }) }
        }.apply { snapshot?.let { setItems(it.records) } }
        InboundCallsState(calls, LazyListState(snapshot?.scrollIndex ?: 0, snapshot?.scrollOffset ?: 0))
    }
    val inboundRecords = remember { mutableStateOf(inbound.inbound.calls()) }
    val inboundLoadMoreFailed = remember { mutableStateOf(false) }
    // Refreshes the outbound tab and then the inbound tab. A failure in either sets error, and a
    // later failure overwrites an earlier one. A null or blank exception message falls back to the
    // generic load-failed text; for example, a message of "" becomes that text.
    suspend fun reload() {
        error = null
        paginator.refresh { error = it.message?.ifBlank { null } ?: "加载失败" }
        inbound.inbound.refresh { error = it.message?.ifBlank { null } ?: "加载失败" }
        inboundRecords.value = inbound.inbound.calls()
    }
    val retryNextPage = remember(paginator) { PaginatorLoadAction(scope, paginator, loadMoreFailed, 1) }
    // Back from the dialer or another app, a resume opened before no longer counts as the one returned from.
    val observing = remember { mutableStateOf<Any?>(true) }
    DisposableEffect(lifecycleOwner) {
        RecruiterEffectLambda(0, observing, lifecycleOwner, cache, inbound)(this) as DisposableEffectResult
    }

    // The label store is switched to this account before reload, so the labels fetched during the
    // reload belong to it.
    LaunchedEffect(paginator) {
        CandidateLabelStore.setAccountId(userId)
        reload()
    }
    LaunchedEffect(listState, paginator) {
        // snapshotFlow emits only when the last visible index changes. Loading starts within three
        // rows of the end: with 20 items, index 17 satisfies 17 >= 20 - 3 and fetches the next
        // page, while index 16 does not. Only the outbound list uses this trigger.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }.collect { last ->
            val size = paginator.items().size
            if (last != null && size > 0 && last >= size - 3 && !loadMoreFailed.value) {
                paginator.loadMore { loadMoreFailed.value = true }
            }
        }
    }
    val items = paginator.items()
    val calls = inbound.inbound.calls()
    val shown = if (tab == CallRecordTab.INBOUND) calls else items
    val loading = if (tab == CallRecordTab.INBOUND) inbound.inbound.isLoading() else paginator.isLoading()

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(title = "通话记录", onBack = onBack)
        Row(Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            CallRecordTab.entries.forEach { entry ->
                val selected = entry == tab
                Text(
                    entry.label,
                    fontSize = 13.sp,
                    color = if (selected) AppColors.brandAction else AppColors.textSecondary,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                    modifier = Modifier.clip(CircleShape).background(if (selected) AppColors.brandLight else AppColors.bgWhite)
                        .clickable { tab = entry }.padding(horizontal = 14.dp, vertical = 6.dp),
                )
            }
        }
        Box(Modifier.fillMaxSize()) {
            // The order matters. The spinner or the error shows only while the chosen list is
            // empty, so a refresh or a failure with rows already present keeps the old rows on
            // screen.
            when {
                shown.isEmpty() && loading ->
                    CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.brandAction)
                shown.isEmpty() && error != null -> EmptyStateView(title = "加载失败", subtitle = error, isError = true, actionText = "重试") {
                    // Retry reruns the full reload of both tabs on the screen's coroutine scope,
                    // which is cancelled when the screen leaves composition.
                    scope.launch { reload() }
                }
                shown.isEmpty() && tab == CallRecordTab.INBOUND ->
                    EmptyStateView(title = "暂无来电记录", subtitle = "求职者拨打职位电话后，记录会显示在这里")
                shown.isEmpty() -> EmptyStateView(title = "暂无通话记录", subtitle = "在人才详情中拨打电话后，记录会显示在这里")
                tab == CallRecordTab.INBOUND -> LazyColumn(
                    state = inbound.listState,
                    content = DirectCallRecordsListContent(
                        calls, inbound.inbound, cache, inboundRecords, inbound.listState, inbound,
                        { call -> call.resumeId?.let(onOpenResume) }, context, toast, loading, scope, inboundLoadMoreFailed,
                    ),
                )
                else -> {
                    val row = DirectCallRecordItem(
                        items, cache, items, paginator, total, listState, inbound,
                        { record -> record.resumeId?.let(onOpenResume) }, context, toast,
                    )
                    LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 8.dp)) {
                        // Rows are keyed by record id, and LazyColumn requires unique keys, so the
                        // same id must not appear twice among the loaded pages.
                        items(items.size, key = { items[it].id }) { index -> row.invoke(this, index) }
                        if (paginator.hasMore()) item { LoadMoreFooter(loadMoreFailed.value) { retryNextPage() } }
                    }
                }
            }
        }
    }
}

/**
 * Draws one outbound record card. Taps are enabled only when resumeId is set; without one, the
 * card carries a note that the resume can no longer be viewed.
 */
@Composable
fun renderDirectCallRecord(record: DirectCallRecord, onClick: () -> Unit) {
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
            // A null or blank nickname shows the generic candidate label.
            Text(
                record.nickname?.ifBlank { null } ?: "求职者",
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = AppColors.textPrimary,
                modifier = Modifier.weight(1f),
            )
            Text(DateFormatUtils.formatTime(record.createdAt), fontSize = 12.sp, color = AppColors.textTertiary)
        }
        // Labels come from CandidateLabelStore as last refreshed by a page fetch, looked up by the
        // record's target user id.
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
