/*
 * Shows a recruiter's talent feed of resume cards and keeps its search, filters, scroll position
 * and hidden cards for the session. The screen picks one of three data sources from login state,
 * role and company, and builds a Paginator whose fetch, fetchTalentPage, reads the current
 * TalentListScopeState (keyword, category, region, job, filters) each time it runs. reloadTalents
 * restarts the feed at page one, and scrolling near the end calls loadMore; both share one loading
 * flag. TalentListScopeState holds what the user chose, while TalentListUiState holds sheet,
 * dialog and toast flags. When the screen leaves composition, a dispose effect copies the choices
 * into TalentListSessionCache, and dismissTalentCard hides a card after a reason is given.
 */
package com.valdano.app.ui.screens.talents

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.valdano.app.ui.screens.seeker.CategoryPickerScreen
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.deeplink.PushNavigationRequests
import com.valdano.app.data.model.CandidateNote
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.region.RegionPickerItem
import com.valdano.app.data.store.CandidateLabelStore
import com.valdano.app.data.store.CandidateNoteStore
import com.valdano.app.data.store.UserStore
import app.ui.compose.UnfitReasonSheet
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** The longest keyword the talent search accepts. */
const val TALENT_SEARCH_KEYWORD_MAX_LENGTH = 20

/**
 * Each request asks for this many talents. With a full first page of 20 items, the load-more check
 * fires once the last visible index reaches 17.
 */
private const val TALENT_PAGE_SIZE = 20

/**
 * Reads the login State's value at call time, so a caller holding the State always sees the
 * current login status.
 */
fun isLoggedIn(state: State<Boolean>): Boolean = state.value

/**
 * The recruiter's talent feed: recommended resumes (HR) or public previews (guests, recruiters
 * without a company), with keyword search, filters and "不合适" to hide a talent.
 * [onNavigateToSearch] receives the routes the feed sends the user to (login, VIP, company verify).
 */
@Composable
fun TalentListScreen(
    userStore: UserStore,
    onTalentClick: (Int, String?, Int?, String?) -> Unit,
    onNavigateToSearch: ((String) -> Unit)? = null,
    onBackToHome: () -> Unit = {},
    onCityFilterClick: (Boolean) -> Unit = {},
    onFilterClick: (Boolean) -> Unit = {},
    isVisible: Boolean = true,
) {
    // All four values are re-read on every recomposition, so a login, logout or role switch
    // changes the account key below in the same pass.
    val user by userStore.userInfo.collectAsState()
    val role by userStore.currentRole.collectAsState()
    val hasCompany by userStore.hasCompany.collectAsState()
    val loggedIn = userStore.isLoggedIn.collectAsState()
    val userId = user?.id
    // Identifies the session's account. User 42 as a recruiter gives "42:RECRUITER"; a guest with
    // no role gives "guest:null".
    val accountKey = "${userId ?: "guest"}:${role?.name}"
    // Runs during composition, before anything below reads the cache. A different account or role
    // resets the session cache under the new key, so it never serves the previous account's saved
    // state.
    if (TalentListSessionCache.accountKey != accountKey) TalentListSessionCache.resetSession(accountKey)
    CandidateLabelStore.setAccountId(userId)

    // Both state holders are keyed on the account key, so a switch of user or role starts from
    // fresh objects. This also disposes the old scopeState, which fires the dispose effect that
    // saves its values.
    val scopeState = remember(accountKey) { TalentListScopeState() }
    val uiState = remember(accountKey) { TalentListUiState() }
    // Login is checked first. A guest always gets GUEST_PREVIEW, whatever the stored role. Only a
    // logged-in recruiter with a company gets HR. Any other logged-in user, such as a recruiter
    // without a company, gets NO_COMPANY_PREVIEW.
    val dataSource = when {
        !loggedIn.value -> TalentDataSource.GUEST_PREVIEW
        role == UserRole.RECRUITER && hasCompany -> TalentDataSource.HR
        else -> TalentDataSource.NO_COMPANY_PREVIEW
    }
    // A new paginator is created when the account or the data source changes. Its fetch lambda
    // captures scopeState, not its values, so each page request uses the search and filter state
    // current at that moment.
    val paginator = remember(accountKey, dataSource) {
        Paginator(TALENT_PAGE_SIZE) { page, size -> fetchTalentPage(dataSource, scopeState, page, size) }
    }
    // The one flag both reloads and load-more set. Load-more will not start while it is true,
    // which keeps a next-page request from overlapping a reload.
    val loading = remember { mutableStateOf(false) }
    // Starts true; reloadTalents returns without loading while this is false.
    val regionReady = remember { mutableStateOf(true) }
    val jobs = TalentListSessionCache.jobs
    val scope = rememberCoroutineScope()
    // The initial scroll position comes from the cache, which the dispose effect below fills when
    // the screen leaves.
    val listState = rememberLazyListState(TalentListSessionCache.scrollIndex, TalentListSessionCache.scrollOffset)

    // Runs when the feed becomes visible and again when the paginator is replaced. The pushed job
    // id is consumed only while the screen is visible, so a push that arrives while the screen is
    // hidden waits for the feed to show.
    LaunchedEffect(paginator, isVisible) {
        // A push for one job's candidates opens the feed recommended for that job.
        val pushedJobId = if (isVisible) PushNavigationRequests.consumeTalentJobId() else null
        if (pushedJobId != null) {
            scopeState.selectedTalentJobId = pushedJobId
            scopeState.talentListMode = TalentListMode.RECOMMEND_JOB
        }
        // Loads only when nothing is loaded yet (page 0) or a push changed the job. Returning to a
        // feed that already has pages keeps its list.
        if (isVisible && (paginator.page == 0 || pushedJobId != null)) {
            reloadTalents(scopeState, paginator, dataSource, loading, jobs, userId, uiState, regionReady)
        }
    }
    // Load the next page once the last card comes into view.
    LaunchedEffect(paginator, listState) {
        // Emits the index of the last visible row whenever it changes; null while nothing is laid
        // out.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { last ->
                val count = paginator.items().size
                // Loads once the last visible row is within three of the end. For example, with 40
                // items loaded and index 37 showing, 37 >= 37 triggers it. Both hasMore and the
                // loading flag must allow it.
                if (last != null && count > 0 && last >= count - 3 && paginator.hasMore() && !loading.value) {
                    // The flag brackets the suspending loadMore, so reloads and further scroll
                    // emissions see a load in progress. A failed page becomes a toast.
                    loading.value = true
                    paginator.loadMore { uiState.toast = it.message ?: "加载失败" }
                    loading.value = false
                }
            }
    }
    // Keyed on scopeState, so this runs when the screen leaves composition or when an account
    // switch replaces scopeState. A later visit can restore everything from the cache, including
    // the exact scroll position.
    DisposableEffect(scopeState) {
        onDispose {
            TalentListSessionCache.searchKeyword = scopeState.searchText
            TalentListSessionCache.searchCategory = scopeState.searchCategory
            TalentListSessionCache.filters = scopeState.filters
            TalentListSessionCache.regions = scopeState.selectedRegions
            TalentListSessionCache.regionManuallySelected = scopeState.regionManuallySelected
            TalentListSessionCache.dismissedIds = scopeState.dismissedIds
            TalentListSessionCache.locallyViewedIds = scopeState.locallyViewedTalentIds
            TalentListSessionCache.selectedJobId = scopeState.selectedTalentJobId
            TalentListSessionCache.scrollIndex = listState.firstVisibleItemIndex
            TalentListSessionCache.scrollOffset = listState.firstVisibleItemScrollOffset
        }
    }

    // VIP status matters only for the HR feed, so other sources skip the request. A failed request
    // leaves isVipActive as it was.
    LaunchedEffect(dataSource, userId) {
        if (dataSource != TalentDataSource.HR) return@LaunchedEffect
        runCatching { APIClient.get<com.valdano.app.data.model.VipQuota>("/companies/mine/vip") }.onSuccess {
            // A null vipLevel counts as 0 and a null isExpired as not expired. So level 2 with
            // isExpired null is active, while level null is not.
            scopeState.isVipActive = (it.vipLevel ?: 0) > 0 && it.isExpired != true
        }
    }
    // Back on the feed (from a talent's detail, say), it loads again; the first resume only arms it.
    val lifecycleOwner = androidx.lifecycle.compose.LocalLifecycleOwner.current
    val context = androidx.compose.ui.platform.LocalContext.current
    // The observer is rebuilt when the lifecycle owner or the paginator changes, and the old one
    // is removed on dispose. This keeps a replaced paginator from being reloaded on resume.
    DisposableEffect(lifecycleOwner, paginator) {
        val observer = TalentListLifecycleObserver(
            kotlin.jvm.internal.Ref.BooleanRef(), scope, jobs, dataSource, scopeState.searchText, scopeState.regionTab, context,
            scopeState, paginator, loading, emptyList<Int>(), userId, uiState, loggedIn, regionReady,
        )
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Dismissed talents stay in the paginator and are only filtered out here, so paging counts and
    // load-more thresholds still use the full list.
    val cards by remember(paginator, scopeState) {
        derivedStateOf { paginator.items().filter { it.id !in scopeState.dismissedIds } }
    }
    // Launched in the composition's scope, so a reload still running is cancelled when the screen
    // leaves.
    val reload: () -> Unit = {
        scope.launch { reloadTalents(scopeState, paginator, dataSource, loading, jobs, userId, uiState, regionReady) }
    }

    // The region the feed is filtered by changed (a region chip, the picker): the feed follows it.
    LaunchedEffect(scopeState) {
        // drop(1) skips the value present when collection starts, so only later region changes
        // reload; the first load belongs to the visibility effect above.
        snapshotFlow { scopeState.regionTab.value }.drop(1).collect { reload() }
    }

    // Clears both the typed input and the applied keyword, plus the category, then reloads. The
    // list mode is left unchanged.
    val clearSearch: () -> Unit = {
        scopeState.searchInput = ""
        scopeState.searchText = ""
        scopeState.searchCategory = null
        reload()
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        Box(Modifier.background(AppColors.bgWhite).statusBarsPadding()) {
            // Typed text is cut to TALENT_SEARCH_KEYWORD_MAX_LENGTH characters but applies only on
            // the keyboard's search action. There it is trimmed, and a blank result switches the
            // mode back to RECOMMEND_ALL instead of SEARCH.
            TalentSearchBar(
                keyword = scopeState.searchInput,
                category = scopeState.searchCategory,
                enabled = true,
                onQueryChange = { scopeState.searchInput = it.take(TALENT_SEARCH_KEYWORD_MAX_LENGTH) },
                onSearch = {
                    scopeState.searchText = scopeState.searchInput.trim()
                    scopeState.talentListMode = if (scopeState.searchText.isBlank()) TalentListMode.RECOMMEND_ALL else TalentListMode.SEARCH
                    reload()
                },
                onCancel = clearSearch,
                onFilter = {
                    uiState.showFilterSheet = true
                    onFilterClick(true)
                },
                onClear = clearSearch,
            )
        }
        // 职位类别: a guest is sent to log in, a feed without a company's HR access is told so, else the picker opens.
        val openCategoryPicker = TalentUiActions(
            onNavigateToSearch, LocalFocusManager.current, LocalSoftwareKeyboardController.current, uiState, loggedIn, dataSource, context, 1,
        )
        Row(Modifier.fillMaxWidth().background(AppColors.bgWhite), verticalAlignment = Alignment.CenterVertically) {
            // The button shows the chosen category's name, or the default label when none is
            // chosen.
            TextButton(onClick = openCategoryPicker, modifier = Modifier.padding(start = 4.dp)) {
                Text(scopeState.searchCategory?.name ?: "职位类别", color = AppColors.textSecondary, fontSize = 13.sp)
            }
            Box(Modifier.weight(1f)) { TalentRegionRow(scopeState) { TalentListUiActions(uiState, 0).invoke() } }
        }
        // The HR feed has no banner; guests and users without company access see what unlocks the
        // full feed.
        if (dataSource != TalentDataSource.HR) {
            TalentPreviewBanner(loggedIn.value) { route -> onNavigateToSearch?.invoke(route) }
        }
        Box(Modifier.fillMaxSize()) {
            // The spinner shows only while the list is empty. A reload over cards already shown
            // keeps them on screen. An empty result shows a failure message when the last request
            // failed and a no-results message otherwise, both with a refresh action.
            when {
                cards.isEmpty() && (loading.value || uiState.isRecommendationLoading) ->
                    CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.brandAction)
                cards.isEmpty() -> EmptyStateView(
                    title = if (uiState.lastTalentRequestFailed) "加载失败" else "暂无人才",
                    subtitle = if (uiState.lastTalentRequestFailed) "请稍后重试" else "换个关键词或筛选条件试试",
                    actionText = "刷新",
                    onAction = reload,
                )
                else -> TalentCardList(cards, listState, scopeState, uiState, dataSource, paginator.hasMore(), onTalentClick)
            }
        }
    }

    // Remembered per uiState and callback, so the sheet's dismiss handler keeps its identity
    // across recompositions.
    val closeFilterSheet = remember(uiState, onFilterClick) { TalentListCloseAction(uiState, { onFilterClick(false) }, 0) }
    // Applying stores the new filters, marks them as user-chosen, closes the sheet, tells the host
    // it closed, then reloads. The sheet's reset also goes through here, with empty filters.
    if (uiState.showFilterSheet) {
        TalentFilterSheet(
            filters = scopeState.filters,
            isVipActive = scopeState.isVipActive,
            onOpenVip = { onNavigateToSearch?.invoke("vip_pricing") },
            onDismiss = { closeFilterSheet() },
            onApply = { filters ->
                scopeState.filters = filters
                scopeState.userTouchedTalentFilter = true
                uiState.showFilterSheet = false
                onFilterClick(false)
                reload()
            },
        )
    }
    // Opens full-width. Only the first picked category is used; an empty pick clears the category.
    // Either way the feed reloads.
    if (uiState.showCategoryPicker) {
        Dialog({ TalentListUiActions(uiState, 9).invoke() }, DialogProperties(usePlatformDefaultWidth = false)) {
            CategoryPickerScreen(
                title = "选择职位类别", maxSelect = 1, initialSelectedIds = listOfNotNull(scopeState.searchCategory?.id), pickOnTap = true,
                onConfirm = { picked ->
                    TalentListUiActions(uiState, 10).invoke()
                    scopeState.searchCategory = picked.firstOrNull()?.let { TalentSearchCategory(it.id, it.name) }
                    reload()
                },
                onBack = { TalentListUiActions(uiState, 9).invoke() },
            )
        }
    }
    // Picking regions sets the region tab to the first pick. The feed reloads only through the
    // region snapshotFlow above, so it reloads only if that id differs from the current tab. A
    // non-empty pick also marks the regions as manual, which stops applyJobRegionSelection from
    // overwriting them.
    if (uiState.showRegionPickerUi) {
        TalentRegionPickerSheet(scopeState, { TalentListUiActions(uiState, 7).invoke() }) { regions ->
            scopeState.selectedRegions = regions
            scopeState.regionTab.value = regions.firstOrNull()?.id
            scopeState.regionManuallySelected = regions.isNotEmpty()
            scopeState.userTouchedTalentFilter = true
            uiState.showRegionPickerUi = false
        }
    }
    // The unfit-reason sheet shows while a card is targeted. Its submit handler is remembered per
    // card and data source.
    uiState.dismissTarget?.let { target ->
        val onReason = remember(target, dataSource) {
            TalentDismissHandler(dataSource, target, scopeState, uiState, scope, loggedIn, "talent_list", scopeState.selectedTalentJobId)
        }
        UnfitReasonSheet(
            reason = null,
            submitting = uiState.dismissSubmitting,
            onDismiss = { if (!uiState.dismissSubmitting) uiState.dismissTarget = null },
            onSubmit = { reason ->
                // A reason is required for the feed to learn from it.
                if (reason.isBlank()) uiState.toast = "请填写不合适的原因" else onReason(reason)
            },
        )
    }
    // The timer is keyed on the message, so a new message restarts the two-second countdown before
    // the toast is cleared.
    uiState.toast?.let { message ->
        LaunchedEffect(message) {
            kotlinx.coroutines.delay(2000)
            uiState.toast = null
        }
        Box(Modifier.fillMaxSize().padding(bottom = 80.dp), contentAlignment = Alignment.BottomCenter) {
            Text(
                message,
                color = AppColors.bgWhite,
                fontSize = 14.sp,
                modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(AppColors.textPrimary).padding(12.dp, 8.dp),
            )
        }
    }
}

/** Guests and recruiters without a company see previews; this says what unlocks the full feed. */
@Composable
private fun TalentPreviewBanner(loggedIn: Boolean, onNavigate: (String) -> Unit) {
    // A logged-in user is pointed to company verification; a guest is pointed to login.
    Row(
        Modifier.fillMaxWidth().background(AppColors.brandLight).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            if (loggedIn) "完成企业认证后可查看全部人才" else "登录后查看更多人才",
            fontSize = 13.sp,
            color = AppColors.textPrimary,
            modifier = Modifier.weight(1f),
        )
        TextButton(onClick = { onNavigate(if (loggedIn) "company_verify" else "quick_login") }) {
            Text(if (loggedIn) "去认证" else "去登录", color = AppColors.brandAction)
        }
    }
}

/** The feed's cards (TalentListLazyContent), with 没有更多了 under the last page. */
@Composable
private fun TalentCardList(
    cards: List<TalentCardModel>,
    listState: LazyListState,
    scopeState: TalentListScopeState,
    uiState: TalentListUiState,
    dataSource: TalentDataSource,
    hasMore: Boolean,
    onTalentClick: (Int, String?, Int?, String?) -> Unit,
) {
    // Company labels are loaded only for the HR feed, and again whenever the number of cards
    // changes, for the user ids the cards carry.
    val showNotes = dataSource == TalentDataSource.HR
    LaunchedEffect(cards.size, showNotes) {
        if (showNotes) CandidateLabelStore.loadFor(cards.mapNotNull { it.resume.userId }, false)
    }
    val keyword = scopeState.searchText
    // A non-blank applied keyword becomes a tag on every card.
    val tags = listOfNotNull(keyword.ifBlank { null })
    // The LazyColumn content is built by TalentListLazyContent from the cards, the paging state
    // and the screen's callbacks; "talent_list" is the source passed on when a card is opened.
    val content = TalentListLazyContent(
        cards, !hasMore, remember { mutableStateOf(emptyList()) }, rememberCoroutineScope(), keyword,
        scopeState.selectedTalentJobId, null,
        remember { mutableStateOf("talent_list") }, listState, hasMore, scopeState,
        @Suppress("CAST_NEVER_SUCCEEDS") (onTalentClick as kotlin.jvm.functions.Function4<*, *, *, *, *>), tags, dataSource,
        androidx.compose.ui.platform.LocalContext.current, uiState,
    )
    LazyColumn(state = listState, modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
}

/**
 * A card of the feed (TalentListLazyContent's rows): its tags are the talent's activity, the
 * searched [keyword] and, for HR, the company's labels and note; a tap opens the talent
 * ([callbacks] is the screen's onTalentClick, [statusState] the source it is opened from).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
internal fun talentListItemContent(
    items: List<TalentCardModel>,
    headerState: State<List<String>>,
    scope: CoroutineScope,
    keyword: String,
    selectedId: Int?,
    onItemClick: ((Any?) -> Any?)?,
    statusState: State<String>,
    listState: LazyListState,
    hasMore: Boolean,
    scopeState: TalentListScopeState,
    callbacks: kotlin.jvm.functions.Function4<*, *, *, *, *>,
    tags: List<String>,
    dataSource: TalentDataSource,
    context: android.content.Context,
    uiState: TalentListUiState,
): @Composable androidx.compose.foundation.lazy.LazyItemScope.(TalentCardModel) -> Unit = { card ->
    val showNotes = dataSource == TalentDataSource.HR
    val labels = if (showNotes) CandidateLabelStore.getLabels(card.resume.userId).map { it.name } else emptyList()
    TalentCardItem(
        card, listOfNotNull(card.resume.activeTag) + tags + headerState.value + labels,
        CandidateNoteStore.resolveNote(card.resume.userId, showNotes),
        {
            // The talent is recorded as viewed before navigating. The screen's callback then gets
            // the card id, the source string and the selected job id.
            scopeState.locallyViewedTalentIds = scopeState.locallyViewedTalentIds + card.id
            (callbacks as kotlin.jvm.functions.Function4<Int, String?, Int?, String?, Unit>).invoke(card.id, statusState.value, selectedId, null)
        },
        { uiState.dismissTarget = card },
    )
}

/** Under the feed's last page. */
internal fun talentListFooterContent(): @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit = {
    Text("没有更多了", fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.fillMaxWidth().padding(16.dp), textAlign = androidx.compose.ui.text.style.TextAlign.Center)
}

/**
 * One talent row. It shows an initial avatar, the name, a line of facts, the expected position,
 * the tags, an optional note and a close button that starts the unfit flow.
 */
@Composable
fun TalentCardItem(
    model: TalentCardModel,
    tags: List<String>,
    note: CandidateNote? = null,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    val resume = model.resume
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.bgWhite)
            .clickable(onClick = onClick)
            .padding(14.dp),
    ) {
        Box(
            Modifier.size(44.dp).clip(CircleShape).background(AppColors.brandLight),
            contentAlignment = Alignment.Center,
        ) {
            // A blank name leaves the avatar empty, while the name line below falls back to its
            // default text.
            Text(resume.displayName.take(1), color = AppColors.brandAction, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                resume.displayName.ifBlank { "求职者" },
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = AppColors.textPrimary,
            )
            // Each fact is dropped when absent. Education and experience codes show their label
            // from ResumeUtils or the raw code when no label exists. For example, age 28 and
            // "bachelor" give "28岁 · " followed by the bachelor label. Only the first expected
            // region is shown.
            val facts = listOfNotNull(
                resume.age?.let { "${it}岁" },
                resume.education?.let { com.valdano.app.util.ResumeUtils.EDUCATION_LABELS[it] ?: it },
                resume.workExperience?.let { com.valdano.app.util.ResumeUtils.EXPERIENCE_LABELS[it] ?: it },
                resume.expectedRegionDisplayNames.firstOrNull(),
            )
            if (facts.isNotEmpty()) {
                Spacer(Modifier.height(4.dp))
                Text(facts.joinToString(" · "), fontSize = 13.sp, color = AppColors.textSecondary)
            }
            // A blank expected position is treated as absent, the same as null.
            resume.expectedPositionText?.ifBlank { null }?.let {
                Spacer(Modifier.height(4.dp))
                Text("期望：$it", fontSize = 13.sp, color = AppColors.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            if (tags.isNotEmpty()) {
                Spacer(Modifier.height(6.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    tags.forEach { tag ->
                        Text(
                            tag,
                            fontSize = 11.sp,
                            color = AppColors.brandAction,
                            modifier = Modifier.clip(RoundedCornerShape(4.dp)).background(AppColors.brandLight).padding(6.dp, 2.dp),
                        )
                    }
                }
            }
            // A note shows only for HR, since the note is resolved with the HR flag, and only when
            // its content is not blank.
            note?.content?.ifBlank { null }?.let {
                Spacer(Modifier.height(6.dp))
                Text("备注：$it", fontSize = 12.sp, color = AppColors.textTertiary, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        // Sets the card as the dismiss target, which opens the reason sheet on the screen.
        IconButton(onClick = onDismiss, modifier = Modifier.size(32.dp)) {
            Icon(Icons.Filled.Close, contentDescription = "不合适", tint = AppColors.textTertiary)
        }
    }
}

/**
 * A single-choice list (e.g. which job to recommend for): [labels] shown, [ids] handed to
 * [onSelect], [selectedIndex] marked; [onPick] gets the index before the sheet closes.
 */
@Composable
fun TalentSelectionList(
    labels: List<String>,
    ids: List<Int?>,
    selectedIndex: Int,
    onSelect: (Int?) -> Unit,
    onDismiss: () -> Unit,
    onPick: (Int) -> Unit,
) {
    // Rows are drawn from labels. An index with no entry in ids hands null to onSelect.
    Column(Modifier.fillMaxWidth().background(AppColors.bgWhite)) {
        labels.forEachIndexed { index, label ->
            Text(
                label,
                fontSize = 15.sp,
                color = if (index == selectedIndex) AppColors.brandAction else AppColors.textPrimary,
                fontWeight = if (index == selectedIndex) FontWeight.SemiBold else FontWeight.Normal,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // onPick sees the index first, then onSelect gets the id, then the list is
                        // dismissed.
                        onPick(index)
                        onSelect(ids.getOrNull(index))
                        onDismiss()
                    }
                    .padding(horizontal = 20.dp, vertical = 14.dp),
            )
        }
    }
}

/**
 * A single-line search field with a filter button. The clear icon shows when a keyword or a
 * category is set; the cancel text shows only while text is typed.
 */
@Composable
fun TalentSearchBar(
    keyword: String,
    category: TalentSearchCategory?,
    enabled: Boolean,
    onQueryChange: (String) -> Unit,
    onSearch: () -> Unit,
    onCancel: () -> Unit,
    onFilter: () -> Unit,
    onClear: () -> Unit,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = keyword,
            onValueChange = onQueryChange,
            enabled = enabled,
            singleLine = true,
            placeholder = { Text(category?.name ?: "搜职位、技能", fontSize = 14.sp) },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            trailingIcon = {
                if (keyword.isNotEmpty() || category != null) {
                    IconButton(onClick = onClear) { Icon(Icons.Filled.Close, contentDescription = "清除") }
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch() }),
            shape = RoundedCornerShape(20.dp),
            modifier = Modifier.weight(1f),
        )
        IconButton(onClick = onFilter) { Icon(Icons.Filled.FilterList, contentDescription = "筛选", tint = AppColors.textPrimary) }
        if (keyword.isNotEmpty()) TextButton(onClick = onCancel) { Text("取消", color = AppColors.textSecondary) }
    }
}

/** Age range 16–60; the ends mean "no bound" to [onChange]'s callers. */
@Composable
fun showTalentAgeRangeSlider(min: Int, max: Int, onChange: (Int, Int) -> Unit) {
    Column {
        // A value at or beyond an end shows "不限". For example, 16–35 reads 不限 - 35.
        Text("年龄：${if (min <= TALENT_AGE_MIN) "不限" else min} - ${if (max >= TALENT_AGE_MAX) "不限" else max}", fontSize = 14.sp, color = AppColors.textPrimary)
        // The slider reports floats, which are truncated to whole years before onChange.
        RangeSlider(
            value = min.toFloat()..max.toFloat(),
            onValueChange = { onChange(it.start.toInt(), it.endInclusive.toInt()) },
            valueRange = TALENT_AGE_MIN.toFloat()..TALENT_AGE_MAX.toFloat(),
        )
    }
}

/**
 * The filter sheet edits drafts of the current filters and hands a complete TalentFilters to
 * onApply; closing without applying leaves the screen's filters unchanged.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
private fun TalentFilterSheet(
    filters: TalentFilters,
    isVipActive: Boolean,
    onDismiss: () -> Unit,
    onApply: (TalentFilters) -> Unit,
    onOpenVip: () -> Unit,
) {
    // Drafts are seeded once, when the sheet enters composition. A null gender becomes 0, the "不限"
    // option.
    val gender = remember { mutableStateOf(filters.gender ?: 0) }
    val showGenderVipDialog = remember { mutableStateOf(false) }
    val minAge = remember { mutableStateOf<Int?>(filters.minAge) }
    val maxAge = remember { mutableStateOf<Int?>(filters.maxAge) }
    val education = remember { mutableStateOf(filters.educations.orEmpty()) }
    val experience = remember { mutableStateOf(filters.experiences.orEmpty()) }
    val seeking = remember { mutableStateOf(filters.seekingStatuses.orEmpty()) }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = AppColors.bgWhite) {
        Column(
            Modifier.padding(horizontal = 20.dp).padding(bottom = 24.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("筛选", fontSize = 17.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
            FilterTitle("性别")
            // The grid gets the VIP flag and the dialog state, so gender choice can open the VIP
            // prompt below.
            GenderFilterGrid(listOf(0 to "不限", 1 to "男", 2 to "女"), gender, showGenderVipDialog, isVipActive)
            // Ends of the range map back to null. Dragging the lower end to 16 stores null, to 25
            // stores 25, and an upper end at 60 stores null.
            showTalentAgeRangeSlider(minAge.value ?: TALENT_AGE_MIN, maxAge.value ?: TALENT_AGE_MAX) { lower, upper ->
                minAge.value = lower.takeIf { it > TALENT_AGE_MIN }
                maxAge.value = upper.takeIf { it < TALENT_AGE_MAX }
            }
            FilterTitle("学历")
            EducationFilterGrid(TALENT_EDUCATION_OPTIONS, education)
            FilterTitle("工作经验")
            ExperienceFilterGrid(TALENT_EXPERIENCE_OPTIONS, experience)
            FilterTitle("求职状态")
            SeekingStatusFilterGrid(seeking)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Reset applies empty filters at once, so it closes the sheet and reloads like 确定
                // does.
                TextButton(onClick = { onApply(TalentFilters()) }, modifier = Modifier.weight(1f)) { Text("重置", color = AppColors.textSecondary) }
                // Gender 0 becomes null. Seeking statuses equal to the default set become an empty
                // set; otherwise the empty-string entry is removed.
                TextButton(onClick = {
                    // "全部" alone is no selection; beside other statuses it adds nothing.
                    val statuses = if (seeking.value == defaultTalentFilterSet()) emptySet() else seeking.value - ""
                    onApply(filters.copy(
                        gender = gender.value.takeIf { it != 0 }, minAge = minAge.value, maxAge = maxAge.value,
                        educations = education.value, experiences = experience.value, seekingStatuses = statuses,
                    ))
                }, modifier = Modifier.weight(1f)) { Text("确定", color = AppColors.brandAction) }
            }
        }
    }
    // Confirming closes the dialog before opening the VIP route; cancelling only closes it.
    if (showGenderVipDialog.value) {
        AlertDialog(
            onDismissRequest = { showGenderVipDialog.value = false },
            title = { Text("VIP专属筛选") },
            text = { Text("按性别筛选人才需开通VIP") },
            confirmButton = {
                TextButton(onClick = {
                    showGenderVipDialog.value = false
                    onOpenVip()
                }) { Text("去开通", color = AppColors.brandAction) }
            },
            dismissButton = { TextButton(onClick = { showGenderVipDialog.value = false }) { Text("取消") } },
        )
    }
}

@Composable
private fun FilterTitle(title: String) = Text(title, fontSize = 14.sp, color = AppColors.textSecondary)

/**
 * Education codes in a fixed order, each paired with its label, or the code itself when no label
 * exists.
 */
private val TALENT_EDUCATION_OPTIONS = listOf("high_school", "vocational", "college", "bachelor", "master", "doctor")
    .map { it to (com.valdano.app.util.ResumeUtils.EDUCATION_LABELS[it] ?: it) }
/**
 * Experience options are every entry of the label map, as code and label pairs, in the map's own
 * order.
 */
private val TALENT_EXPERIENCE_OPTIONS = com.valdano.app.util.ResumeUtils.EXPERIENCE_LABELS.toList()

/**
 * Picks the region the feed filters by from the chosen job: with a job, its region; without,
 * the regions the user picked by hand stay, otherwise none.
 */
internal fun applyJobRegionSelection(jobs: List<Job>, scopeState: TalentListScopeState, loggedIn: State<Boolean>, jobId: Int?) {
    // Guests and manually picked regions are left alone; only a logged-in user's automatic region
    // follows the job.
    if (!isLoggedIn(loggedIn) || scopeState.regionManuallySelected) return
    // An unknown job id, a null id or a job without a region clears the selection. Otherwise the
    // single region is named by district, then city, then an empty name.
    val job = jobId?.let { id -> jobs.firstOrNull { it.id == id } }
    val regionId = job?.regionId
    scopeState.selectedRegions = if (regionId == null) emptyList() else {
        listOf(TalentRegionOption(regionId, job.district ?: job.city ?: ""))
    }
}

/**
 * Builds one page's query from the scope state at call time and maps the returned resumes to
 * cards, keeping the response's paging fields.
 */
private suspend fun fetchTalentPage(
    dataSource: TalentDataSource,
    scopeState: TalentListScopeState,
    page: Int,
    pageSize: Int,
): PaginatedResponse<TalentCardModel> {
    val query = buildMap {
        put("page", page.toString())
        put("pageSize", pageSize.toString())
        // A blank keyword is left out of the query, not sent empty.
        scopeState.searchText.ifBlank { null }?.let { put("keyword", it) }
        // The region tab is used only when it is one of the selected regions; otherwise the first
        // selected region is used. With regions [5, 9], tab 9 sends 9, tab 3 sends 5, and no
        // regions send no regionId.
        scopeState.searchCategory?.let { put("jobCategoryId", it.id.toString()) }
        (scopeState.regionTab.value?.takeIf { tab -> scopeState.selectedRegions.any { it.id == tab } }
            ?: scopeState.selectedRegions.firstOrNull()?.id)?.let { put("regionId", it.toString()) }
        scopeState.selectedTalentJobId?.let { put("jobId", it.toString()) }
        // Filter parameters go in last, so any key they share with the ones above replaces it.
        putAll(scopeState.filters.toQuery())
    }
    // The endpoint comes from the data source, so HR and the two previews page through different
    // paths with the same query.
    val response = APIClient.get<PaginatedResponse<com.valdano.app.data.model.Resume>>(dataSource.apiPath(), query)
    return PaginatedResponse(
        items = response.items.map { TalentCardModel(it) },
        total = response.total,
        page = response.page,
        pageSize = response.pageSize,
        totalPages = response.totalPages,
    )
}

/** Loads the feed again from its first page; failures leave a toast and the failed flag. */
internal suspend fun reloadTalents(
    scopeState: TalentListScopeState,
    paginator: Paginator<TalentCardModel>,
    dataSource: TalentDataSource,
    loading: MutableState<Boolean>,
    jobs: List<Job>,
    userId: Int?,
    uiState: TalentListUiState,
    regionReady: State<Boolean>,
) {
    // With the region not ready, nothing changes: no flags, no request.
    if (!regionReady.value) return
    // Each call takes a new generation number. Only the call still holding the latest number
    // records its results. If reload A takes 5 and reload B then takes 6, A finishing later sees 5
    // ≠ 6 and skips the bookkeeping.
    val generation = uiState.recommendationRequestGeneration + 1
    uiState.recommendationRequestGeneration = generation
    uiState.isRecommendationLoading = true
    // The failure flag is cleared first so the empty state can tell this request's failure from an
    // earlier one.
    uiState.lastTalentRequestFailed = false
    loading.value = true
    try {
        // A failed refresh does not throw here; the callback marks the failure and shows the error
        // text or a default.
        paginator.refresh { error ->
            uiState.lastTalentRequestFailed = true
            uiState.toast = error.message ?: "加载失败"
        }
        if (generation == uiState.recommendationRequestGeneration) {
            // Shown ids accumulate across reloads instead of being replaced. The session cache
            // keeps the loaded resumes and the load time.
            scopeState.shownTalentIds = scopeState.shownTalentIds + paginator.items().map { it.id }
            scopeState.recommendationHasMore = paginator.hasMore()
            TalentListSessionCache.talents = paginator.items().map { it.resume }
            TalentListSessionCache.lastLoadAt = System.currentTimeMillis()
        }
    } finally {
        loading.value = false
        uiState.isRecommendationLoading = false
    }
}

/**
 * The feed's reload when the screen resumes (TalentListLifecycleObserver): [cachedItems] are the
 * recruiter's jobs, [pageIndex] the user's id, [loadingState] the feed's loading flag and
 * [loadState] whether the region is ready, as reloadTalents takes them.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
internal fun talentListResumeRefresh(
    cachedItems: List<*>,
    dataSource: TalentDataSource,
    query: String,
    searchTextState: MutableState<*>,
    context: android.content.Context,
    scopeState: TalentListScopeState,
    paginator: Paginator<TalentCardModel>,
    loadingState: MutableState<*>,
    selectedKeys: List<*>,
    pageIndex: Int?,
    uiState: TalentListUiState,
    scope: CoroutineScope,
    listState: State<*>,
    loadState: State<*>,
): suspend CoroutineScope.() -> Unit = {
    reloadTalents(
        scopeState, paginator, dataSource, loadingState as MutableState<Boolean>, cachedItems.filterIsInstance<Job>(), pageIndex,
        uiState, loadState as State<Boolean>,
    )
}

/** Marks [card] unfit: HR through the dismiss endpoint, previews only on this device. */
internal suspend fun dismissTalentCard(
    uiState: TalentListUiState,
    card: TalentCardModel,
    reason: String,
    scopeState: TalentListScopeState,
    dataSource: TalentDataSource = TalentDataSource.HR,
) {
    // While this is true, the reason sheet cannot be closed.
    uiState.dismissSubmitting = true
    try {
        val targetUserId = card.resume.userId
        // Only the HR feed with a known user id reports to the server; preview dismissals and
        // cards without a user id stay local.
        if (dataSource == TalentDataSource.HR && targetUserId != null) {
            APIClient.requestVoid("POST", "/recommend/talent-dismiss", mapOf("targetUserId" to targetUserId, "reason" to reason))
        }
        // The card is hidden and the sheet closed only after the report succeeds. On an exception
        // the target stays, so the sheet remains open for another try and a toast shows the error.
        scopeState.dismissedIds = scopeState.dismissedIds + card.id
        uiState.dismissTarget = null
    } catch (e: Exception) {
        uiState.toast = e.message ?: "操作失败"
    } finally {
        uiState.dismissSubmitting = false
    }
}

// Reload coroutines the Java parts start (TalentListLoadEffect).

/** Pull-back-to-top reload. */
internal class `TalentListScreenKt$TalentListScreen$15$1$13$1$1`(
    private val uiState: TalentListUiState,
    private val paginator: Paginator<TalentCardModel>,
    private val scopeState: TalentListScopeState,
    private val dataSource: TalentDataSource,
    private val loading: MutableState<Boolean>,
    private val jobs: List<Job>,
    private val userId: Int?,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    @Suppress("UNUSED_PARAMETER") loggedIn: State<Boolean>,
    private val regionReady: State<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Marks the reload as user-started for its whole duration; the flag is cleared even if the
     * reload fails or is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        uiState.isUserRefreshing = true
        try {
            reloadTalents(scopeState, paginator, dataSource, loading, jobs, userId, uiState, regionReady)
        } finally {
            uiState.isUserRefreshing = false
        }
    }
}

/** Reload after the filters were reset; the list goes back to its top. */
internal class `TalentListScreenKt$TalentListScreen$15$13$1$1`(
    private val listState: LazyListState,
    private val scopeState: TalentListScopeState,
    private val paginator: Paginator<TalentCardModel>,
    private val dataSource: TalentDataSource,
    private val loading: MutableState<Boolean>,
    private val jobs: List<Job>,
    private val userId: Int?,
    private val uiState: TalentListUiState,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    @Suppress("UNUSED_PARAMETER") loggedIn: State<Boolean>,
    private val regionReady: State<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Scrolls to the top before reloading, so the new first page shows from its start.
        listState.scrollToItem(0)
        reloadTalents(scopeState, paginator, dataSource, loading, jobs, userId, uiState, regionReady)
    }
}

/** Reload after the recommended-for job was cleared. */
internal class `TalentListScreenKt$TalentListScreen$15$1$11$1$1$1$1$1$1$1`(
    private val scopeState: TalentListScopeState,
    private val paginator: Paginator<TalentCardModel>,
    private val dataSource: TalentDataSource,
    private val loading: MutableState<Boolean>,
    private val jobs: List<Job>,
    private val userId: Int?,
    private val uiState: TalentListUiState,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    private val regionReady: State<Boolean>,
    @Suppress("UNUSED_PARAMETER") categoryId: State<Int?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The mode returns to RECOMMEND_ALL before the reload reads the scope; the selected job id
        // is not changed here.
        scopeState.talentListMode = TalentListMode.RECOMMEND_ALL
        reloadTalents(scopeState, paginator, dataSource, loading, jobs, userId, uiState, regionReady)
    }
}

/** A district of the talents' region picker: its name, ✓ when picked; a tap picks or drops it. */
@Composable
fun RegionPickerItemRow(item: RegionPickerItem, onSelect: () -> Unit) {
    // The whole row is the tap target; picked and unpicked rows differ in text color and the check
    // mark.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onSelect).padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(item.name, color = if (item.selected) AppColors.brandText else AppColors.textPrimary, fontSize = 14.sp)
        if (item.selected) Text("✓", color = AppColors.brandText, fontSize = 14.sp)
    }
}

/** A district group of the talents' region picker as a card, with how many districts it joins. */
@Composable
fun RegionPickerItemCard(item: RegionPickerItem, onSelect: () -> Unit) {
    // A picked group gets the brand container background; the count shown is the size of
    // memberIds.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (item.selected) AppColors.brandContainer else AppColors.bgPrimary)
            .clickable(onClick = onSelect)
            .padding(12.dp),
    ) {
        Text(item.name, color = if (item.selected) AppColors.brandText else AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        Text("${item.memberIds.size}个区县", color = AppColors.textSecondary, fontSize = 12.sp)
    }
}
