/*
 * Fetches a recruiter account's benefit quota and its paged transaction records, then shows them
 * as one scrolling screen with an overview card and a list for the selected record tab. The quota
 * lives in three MutableStates: a loading flag, an error and the quota itself, which loadOverview
 * fills. Records live in one SnapshotStateMap with one BenefitRecordsState per tab. loadTabRecords
 * and RecruiterApi.loadMoreBenefitRecords both call fetchBenefitPage, which turns each endpoint's
 * rows into BenefitRecord values, then pass the page through mergeRecords to dedupe rows and
 * settle the total. The LazyColumn reads the selected tab's entry and treats a missing entry as
 * Loading.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.model.VipQuota
import app.ui.compose.EmptyStateView
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.util.DateFormatUtils
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * Sent as pageSize on every request and also used by mergeRecords to detect the last page, so
 * changing it changes both at once.
 */
private const val benefitsPageSize = 20

/**
 * Maps a row's consumeType to its display title; keys not listed here fall back to each tab's own
 * default title.
 */
private val ecoinConsumeLabels = mapOf(
    "refresh" to "职位刷新",
    "top" to "职位置顶",
    "resume_view" to "查看电话",
    "resume_top" to "简历置顶",
    "fair" to "招聘会",
    "im" to "在线聊",
    "exchange_sms" to "兑换短信",
    "other" to "其他"
)

/**
 * Maps a resume-folder row's source to its title, ahead of the tab's default title.
 */
private val resumeSourceLabels = mapOf(
    "package_grant" to "套餐发放",
    "admin_recharge" to "后台充值",
    "resume_view" to "查看电话",
    "other" to "其他"
)

/**
 * Sub-accounts start on ACCOUNT_ECOIN and are not shown the tab row; other accounts start on
 * ECOIN_CONSUME.
 */
@Composable
fun BenefitsConsumptionScreen(
    onBack: () -> Unit,
    isSubAccount: Boolean
) {
    val quotaState = remember { mutableStateOf<VipQuota?>(null) }
    // Starts true so the first frame shows the overview spinner rather than an empty quota card.
    val overviewLoadingState = remember { mutableStateOf(true) }
    val overviewErrorState = remember { mutableStateOf<String?>(null) }
    // remember has no key, so this initial value only counts on first composition; the
    // LaunchedEffect below sets the tab again whenever isSubAccount changes.
    val selectedTabState = remember {
        mutableStateOf(if (isSubAccount) BenefitRecordTab.ACCOUNT_ECOIN else BenefitRecordTab.ECOIN_CONSUME)
    }
    var selectedTab by selectedTabState
    // One state per tab, so switching tabs keeps the pages each tab has already loaded.
    val tabStates = remember { mutableStateMapOf<BenefitRecordTab, BenefitRecordsState>() }
    val coroutineScope = rememberCoroutineScope()

    // Runs on first composition and again whenever isSubAccount changes, cancelling the previous
    // run. The tab is set first so that the reload below acts on the tab that matches the account.
    LaunchedEffect(isSubAccount) {
        selectedTab = if (isSubAccount) BenefitRecordTab.ACCOUNT_ECOIN else BenefitRecordTab.ECOIN_CONSUME
        BenefitsOverviewLoader(overviewLoadingState, overviewErrorState, quotaState)()
        ReloadSelectedTab(selectedTabState, tabStates)()
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(AppColors.bgPrimary)
    ) {
        ValdanoTopBar(title = "权益与消耗", onBack = onBack)

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 24.dp)
        ) {
            // The overview: a spinner while it loads, the failure with 重新加载, else the quota.
            item { with(OverviewItemContent(coroutineScope, overviewLoadingState, overviewErrorState, quotaState)) { Content() } }

            if (!isSubAccount) {
                item {
                    BenefitTabsRowItem(isSubAccount, coroutineScope, selectedTabState, tabStates)
                }
            }

            // A tab with no map entry yet renders as Loading until its first page arrives.
            when (val state = tabStates[selectedTab] ?: BenefitRecordsState.Loading) {
                BenefitRecordsState.Loading -> item {
                    BenefitsCenteredState("加载记录中", "请稍候")
                }
                is BenefitRecordsState.Failed -> item {
                    BenefitRecordsErrorItem(state, coroutineScope, selectedTabState, tabStates)(this)
                }
                is BenefitRecordsState.Ready -> {
                    if (state.records.isEmpty()) {
                        item { EmptyRecordsItem(isSubAccount)(this) }
                    } else {
                        // Rows are keyed by id; LazyColumn needs these keys to be unique, which
                        // mergeRecords ensures.
                        items(state.records.size, key = { state.records[it].id }) { ItemContentLambda(state.records)(this, it) }
                        // Load-more is offered only while fewer rows are loaded than the total.
                        if (state.records.size < state.total) {
                            item { BenefitsConsumptionItemContent(state, coroutineScope, selectedTabState, tabStates)(this) }
                        }
                    }
                }
            }
        }
    }
}

/** Loads the overview card's quota into the three states. */
internal suspend fun loadOverview(
    overviewLoadingState: MutableState<Boolean>,
    overviewErrorState: MutableState<String?>,
    quotaState: MutableState<VipQuota?>,
) {
    // These delegated vars write through to the caller's MutableState objects, so every composable
    // that reads those states sees the change.
    var overviewLoading by overviewLoadingState
    var overviewError by overviewErrorState
    var quota by quotaState
    overviewLoading = true
    // Clears the previous failure before a retry, so a stale message is not shown while the new
    // request runs.
    overviewError = null
    try {
        quota = APIClient.get<VipQuota>("/companies/mine/vip")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        overviewError = e.message ?: "权益信息加载失败，请重试"
    } finally {
        overviewLoading = false
    }
}

/**
 * Loads [tab]'s records into [tabStates]: its first page when [resetPage], else the next one. When the
 * account changed, the records of every tab are dropped first, since they were the other account's.
 */
internal suspend fun loadTabRecords(
    tabStates: SnapshotStateMap<BenefitRecordTab, BenefitRecordsState>,
    tab: BenefitRecordTab,
    resetPage: Boolean = true,
    accountChanged: Boolean = false,
) {
    // Clearing happens before current is read. A next-page call with accountChanged therefore
    // finds no Ready state and returns without fetching.
    if (accountChanged) tabStates.clear()
    val reset = resetPage
    val current = tabStates[tab] as? BenefitRecordsState.Ready
    // A next-page request is skipped when the tab has no Ready state, a load-more is already
    // running, or every row is loaded. For example, 40 rows with a total of 40 returns here.
    if (!reset && (current == null || current.loadingMore || current.records.size >= current.total)) return

    if (reset) {
        // A reset replaces the whole tab with Loading, so its old rows disappear at once.
        tabStates[tab] = BenefitRecordsState.Loading
    } else if (current != null) {
        // Keeps the loaded rows on screen, marks the load-more as running and clears the previous
        // footer error.
        tabStates[tab] = current.copy(loadingMore = true, error = null)
    }

    // Pages start at 1. A Ready state on page 2 asks for page 3.
    val nextPage = if (reset) 1 else (current?.page ?: 0) + 1
    try {
        val page: Pair<List<BenefitRecord>, Int> = fetchBenefitPage(tab, nextPage)
        // A reset merges into an empty list, so no rows survive from before the reload.
        val base = if (reset) emptyList() else current?.records.orEmpty()
        val merged = mergeRecords(base, page.first, page.second) { it.id }
        tabStates[tab] = BenefitRecordsState.Ready(
            records = merged.first,
            page = nextPage,
            total = merged.second
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A failed reset turns the tab into Failed with no rows; a failed load-more keeps the rows
        // and puts the message on the Ready state.
        if (reset) {
            tabStates[tab] = BenefitRecordsState.Failed(e.message ?: "记录加载失败，请重试")
        } else if (current != null) {
            tabStates[tab] = current.copy(loadingMore = false, error = e.message ?: "加载失败，请重试")
        }
    }
}

/** One page of [tab]'s records with the total that the server reports. */
private suspend fun fetchBenefitPage(tab: BenefitRecordTab, nextPage: Int): Pair<List<BenefitRecord>, Int> =
        when (tab) {
            // The title comes from transactionType first. For other types it tries the consumeType
            // label, then the row's remark, then a generic label.
            BenefitRecordTab.ACCOUNT_ECOIN -> {
                val response = APIClient.get<PaginatedResponse<EcoinTransactionRow>>(
                    "/companies/mine/ecoin-account-transactions",
                    mapOf("page" to nextPage.toString(), "pageSize" to "$benefitsPageSize")
                )
                val records = response.items.map { row ->
                    val title = when (row.transactionType) {
                        "refund" -> "消费退回"
                        "recharge" -> "自行充值"
                        "reclaim" -> "企业主收回"
                        "allocate" -> "企业主分配"
                        else -> ecoinConsumeLabels[row.consumeType] ?: row.remark ?: "招聘币调整"
                    }
                    // A positive amount gets a plus sign: 5 becomes "+5" and -3 stays "-3". Zero
                    // shows "0" and counts as not positive, so it is drawn in the danger colour.
                    BenefitRecord(
                        row.id,
                        title,
                        if (row.amount > 0) "+${row.amount}" else row.amount.toString(),
                        "余额 ${row.balanceAfter}",
                        row.createdAt,
                        row.amount > 0
                    )
                }
                // When the server omits total, the page's own size stands in for it; mergeRecords
                // may still lower the total if the page is short.
                records to (response.total ?: records.size)
            }
            // Both tabs share one endpoint and differ only in the type parameter.
            BenefitRecordTab.ECOIN_CONSUME, BenefitRecordTab.ECOIN_RECHARGE -> {
                val response = APIClient.get<PaginatedResponse<EcoinTransactionRow>>(
                    "/companies/mine/ecoin-transactions",
                    mapOf(
                        "type" to if (tab == BenefitRecordTab.ECOIN_CONSUME) "consume" else "recharge",
                        "page" to nextPage.toString(),
                        "pageSize" to "$benefitsPageSize"
                    )
                )
                // Recharge rows always get the same title; consume rows use their consumeType
                // label.
                val records = response.items.map { row ->
                    val title = if (tab == BenefitRecordTab.ECOIN_RECHARGE) {
                        "招聘币充值"
                    } else {
                        ecoinConsumeLabels[row.consumeType] ?: "招聘币支出"
                    }
                    BenefitRecord(
                        row.id,
                        title,
                        if (row.amount > 0) "+${row.amount}" else row.amount.toString(),
                        "余额 ${row.balanceAfter}",
                        row.createdAt,
                        row.amount > 0
                    )
                }
                records to (response.total ?: records.size)
            }
            // This endpoint takes its filter as txnType rather than type.
            BenefitRecordTab.RESUME_CONSUME, BenefitRecordTab.RESUME_RECHARGE -> {
                val response = APIClient.get<PaginatedResponse<ResumeFolderTransactionRow>>(
                    "/companies/mine/resume-folder-transactions",
                    mapOf(
                        "txnType" to if (tab == BenefitRecordTab.RESUME_CONSUME) "consume" else "recharge",
                        "page" to nextPage.toString(),
                        "pageSize" to "$benefitsPageSize"
                    )
                )
                // A known source label takes priority over the tab's default title.
                val records = response.items.map { row ->
                    val title = resumeSourceLabels[row.source]
                        ?: if (tab == BenefitRecordTab.RESUME_CONSUME) "简历夹消耗" else "简历夹充值"
                    BenefitRecord(
                        row.id,
                        title,
                        if (row.amount > 0) "+${row.amount}" else row.amount.toString(),
                        "余额 ${row.balanceAfter}",
                        row.createdAt,
                        row.amount > 0
                    )
                }
                records to (response.total ?: records.size)
            }
            BenefitRecordTab.JOB_REFRESH -> {
                val response = APIClient.get<PaginatedResponse<JobRefreshRecordRow>>(
                    "/companies/mine/refresh-records",
                    mapOf("page" to nextPage.toString(), "pageSize" to "$benefitsPageSize")
                )
                val records = response.items.map { row ->
                    // Old records carry no billing information
                    val legacy = row.billingStatus == "legacy_unknown" || row.isFree == null
                    val title = if (legacy) {
                        "历史刷新"
                    } else if (row.isFree == true) {
                        "免费刷新"
                    } else {
                        "招聘币刷新"
                    }
                    // Paid refreshes prefix the cost with a minus sign, so a cost of 2 shows "-2".
                    val amount = if (legacy) {
                        "未记录"
                    } else if (row.isFree == true) {
                        "免费"
                    } else {
                        "-${row.ecoinCost}"
                    }
                    val secondary = if (legacy) "计费方式未记录" else "免费剩余 ${row.freeRemainingAfter}"
                    // Legacy rows pass null for positive, which BenefitRecordRow draws grey. Free
                    // rows pass true (success colour) and paid rows pass false (danger colour).
                    BenefitRecord(
                        row.id,
                        title,
                        amount,
                        secondary,
                        row.createdAt,
                        if (legacy) null else row.isFree
                    )
                }
                records to (response.total ?: records.size)
            }
        }

/** The benefit records' next page, which the list's footer asks for. */
internal object RecruiterApi {
    /** [state] with the next page merged in, or with the failure's message; other states come back as they are. */
    suspend fun loadMoreBenefitRecords(tab: BenefitRecordTab, state: BenefitRecordsState?): BenefitRecordsState {
        // States other than Ready come back unchanged, and null becomes Loading.
        val current = state as? BenefitRecordsState.Ready ?: return state ?: BenefitRecordsState.Loading
        // Nothing is left to load, so the same instance is returned without a request.
        if (current.records.size >= current.total) return current
        // This function does not write to any map and never sets loadingMore; the caller must
        // store the returned state.
        val nextPage = current.page + 1
        return try {
            val page = fetchBenefitPage(tab, nextPage)
            val merged = mergeRecords(current.records, page.first, page.second) { it.id }
            // Built fresh, so the result carries only the merged rows, the new page and the
            // resolved total.
            BenefitRecordsState.Ready(records = merged.first, page = nextPage, total = merged.second)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The rows already loaded are kept, and only the message is added.
            current.copy(loadingMore = false, error = e.message ?: "加载失败，请重试")
        }
    }
}

/**
 * Dedupes the combined records by [key]. A page shorter than the page size means there is
 * nothing more to load, so the merged size becomes the total.
 */
private fun <T, K> mergeRecords(
    existing: List<T>,
    incoming: List<T>,
    total: Int,
    key: (T) -> K
): Pair<List<T>, Int> {
    // distinctBy keeps the first occurrence, so when an id appears in both lists the row already
    // loaded is kept. This also guarantees the unique ids that the LazyColumn keys at the
    // item list rely on.
    val merged = (existing + incoming).distinctBy(key)
    // With a page size of 20, 20 loaded rows and 7 incoming, a server total of 40 becomes 27. The
    // footer then disappears because the size equals the total. A full page keeps the server's
    // total.
    val resolvedTotal = if (incoming.size < benefitsPageSize) merged.size else total
    return merged to resolvedTotal
}

/**
 * A null quota renders as a free user with zeros in every figure.
 */
@Composable
internal fun BenefitsQuotaContent(quota: VipQuota?) {
    val isPaused = quota?.vipPaused == true
    // Being paused overrides everything else. Being active needs a vipLevel above 0 and isExpired
    // not true, so a missing isExpired counts as not expired.
    val isActive = !isPaused && (quota?.vipLevel ?: 0) > 0 && quota?.isExpired != true
    val packageName = quota?.packageName?.takeIf { it.isNotBlank() } ?: "会员套餐"
    val title = if (isPaused || isActive) packageName else "免费用户"
    // The checks run in order: paused, then active, then any remaining level above 0, which means
    // expired; anything else has never been opened.
    val status = when {
        isPaused -> "已暂停"
        isActive -> "已生效"
        (quota?.vipLevel ?: 0) > 0 -> "已过期"
        else -> "未开通"
    }
    val subtitle = when {
        // Negative day counts are shown as 0.
        isPaused -> "冻结剩余 ${(quota?.vipPausedRemainingDays ?: 0).coerceAtLeast(0)} 天"
        isActive -> {
            val current = (quota?.remainingDays ?: 0).coerceAtLeast(0)
            // With 10 current days and 30 pending, the text reads "剩余 10 天 · 含待生效套餐，共40天". With no
            // pending days it stops after the current count.
            val pending = (quota?.pendingMembershipDays ?: 0).coerceAtLeast(0)
            "剩余 $current 天" + if (pending > 0) " · 含待生效套餐，共${pending + current}天" else ""
        }
        else -> "当前可用权益与使用记录"
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.bgWhite)
            .padding(16.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            Column(Modifier.weight(1f)) {
                Text(
                    text = title,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = AppColors.textPrimary
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = subtitle,
                    fontSize = 13.sp,
                    color = AppColors.textTertiary
                )
            }
            Text(
                text = status,
                fontSize = 12.sp,
                color = AppColors.warning,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(AppColors.warningContainer)
                    .padding(horizontal = 12.dp, vertical = 6.dp)
            )
        }

        Spacer(Modifier.height(16.dp))

        val resumeQuota = quota?.resumeDownloadQuota
        // An unlimited quota shows 不限; otherwise the remaining count is shown, or 0 if it is
        // missing.
        val resumeAvailable = if (resumeQuota?.unlimited == true) "不限" else (resumeQuota?.remainingCount ?: 0).toString()

        // Each pair is label to value, and StatPairRow draws the value large above the label.
        StatPairRow("可用招聘币" to (quota?.ecoinBalance ?: 0).toString(), "简历下载剩余" to resumeAvailable)
        // The 1.dp gap here and in StatPairRow lets the card's white show between the grey
        // cells as dividers.
        Spacer(Modifier.height(1.dp))
        StatPairRow(
            "今日免费刷新剩余" to (quota?.dailyFreeRefresh?.remaining ?: 0).toString(),
            "今日在线聊剩余" to (quota?.chatQuota?.remaining ?: 0).toString()
        )

        Spacer(Modifier.height(12.dp))
        // Missing chat or refresh figures show as 0, so a null quota reads 0/0 for both.
        Text(
            text = "在线聊 已用 ${quota?.chatQuota?.usedToday ?: 0}/${quota?.chatQuota?.dailyLimit ?: 0} · 职位刷新 已用 ${quota?.dailyFreeRefresh?.used ?: 0}/${quota?.dailyFreeRefresh?.limit ?: 0}",
            fontSize = 12.sp,
            color = AppColors.textTertiary
        )
    }
}

/**
 * Draws two equal-width grey cells side by side. In each pair, first is the caption and second is
 * the number shown large.
 */
@Composable
internal fun StatPairRow(first: Pair<String, String>, second: Pair<String, String>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.Top
    ) {
        listOf(first, second).forEach { item ->
            Column(
                Modifier
                    .weight(1f)
                    .background(AppColors.bgPrimary)
                    .padding(12.dp)
            ) {
                Text(item.second, fontSize = 20.sp, fontWeight = FontWeight.Bold, color = AppColors.textPrimary)
                Spacer(Modifier.height(4.dp))
                Text(item.first, fontSize = 12.sp, color = AppColors.textSecondary)
            }
        }
    }
}

/**
 * Shows one chip per tab, with the selected one highlighted. A click only calls onSelected; the
 * caller must update selected.
 */
@Composable
private fun RecordTabLayout(
    tabs: List<BenefitRecordTab>,
    selected: BenefitRecordTab,
    contentPadding: PaddingValues,
    onSelected: (BenefitRecordTab) -> Unit
) {
    LazyRow(
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.padding(vertical = 12.dp)
    ) {
        items(tabs) { tab ->
            val isSelected = tab == selected
            Box(
                modifier = Modifier
                    .height(32.dp)
                    .clip(CircleShape)
                    .background(if (isSelected) AppColors.brandLight else AppColors.bgWhite)
                    .clickable { onSelected(tab) }
                    .padding(horizontal = 14.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = tab.label(),
                    fontSize = 13.sp,
                    color = if (isSelected) AppColors.brandAction else AppColors.textSecondary,
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * The amount's colour follows positive: true is success, false is danger, and null is tertiary
 * grey.
 */
@Composable
internal fun BenefitRecordRow(record: BenefitRecord) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite)
            .padding(horizontal = 18.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(
                text = record.title,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                color = AppColors.textPrimary
            )
            Spacer(Modifier.height(5.dp))
            Text(
                text = DateFormatUtils.format(record.createdAt),
                fontSize = 12.sp,
                color = AppColors.textTertiary
            )
        }
        Spacer(Modifier.width(12.dp))
        Column(horizontalAlignment = Alignment.End) {
            Text(
                text = record.amount,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = when (record.positive) {
                    true -> AppColors.success
                    false -> AppColors.danger
                    null -> AppColors.textTertiary
                }
            )
            Spacer(Modifier.height(5.dp))
            Text(
                text = record.secondary,
                fontSize = 12.sp,
                color = AppColors.textTertiary
            )
        }
    }
    // Drawn after every row, so the last row also ends with a divider.
    HorizontalDivider(thickness = 0.5.dp, color = AppColors.borderLight)
}

/**
 * A white rounded card at least 220dp tall with EmptyStateView centred in it. actionText and
 * action are passed through unchanged.
 */
@Composable
private fun BenefitsCenteredState(
    title: String,
    subtitle: String,
    actionText: String? = null,
    action: (() -> Unit)? = null,
    icon: ImageVector = Icons.Outlined.Description
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.bgWhite)
            .heightIn(min = 220.dp),
        contentAlignment = Alignment.Center
    ) {
        EmptyStateView(
            icon = icon,
            title = title,
            subtitle = subtitle,
            actionText = actionText,
            onAction = action
        )
    }
}

/** The overview's failure: [message] under [title], and [actionText] that runs [onAction]. */
@Composable
internal fun BenefitsErrorPanel(icon: ImageVector, title: String, message: String, actionText: String, onAction: () -> Any?) {
    // Wraps onAction in a lambda that returns Unit, so a callback returning any value can be
    // passed; its result is dropped.
    BenefitsCenteredState(title, message, actionText, { onAction() }, icon)
}
