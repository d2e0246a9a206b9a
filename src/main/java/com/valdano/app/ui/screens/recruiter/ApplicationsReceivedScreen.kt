/*
 * Shows the recruiter the applications their jobs received, page by page, and lets them act on
 * each one. The screen keeps one Paginator, rebuilt whenever the job, status tab, job filter or
 * date range changes; each new one reloads its first page and loads more as the list scrolls. Card
 * actions change rows in place through Paginator.update: opening a resume, shortlisting, marking
 * unfit and calling. Shared ApplyInboxUiState and MutableState holders drive the label, note,
 * unfit and phone dialogs drawn over the list. Unfit reasons are stored on the device as JSON
 * keyed by resume id, and status changes trigger a recount of unread chats.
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import app.ui.compose.PhoneContactSheet
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.BrandManager
import com.valdano.app.data.model.Application
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.CandidateLabelStore
import com.valdano.app.data.store.CandidateNoteStore
import com.valdano.app.data.store.UserStore
import com.valdano.app.data.repo.ConversationRepository
import com.valdano.app.data.store.ApplyInboxStore
import com.valdano.app.ui.screens.talents.createAndOpenConversation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The applications the recruiter's jobs received (all jobs, or [jobId]'s), by status tab:
 * open a resume ([onOpenResume]: resume id, job id, job title, application id), pass the
 * first screening or mark an applicant unfit.
 */
@Composable
fun ApplicationsReceivedScreen(
    userStore: UserStore,
    onBack: () -> Unit,
    jobId: Int?,
    jobTitle: String?,
    onOpenResume: (Int, Int?, String?, Int) -> Unit,
    onNavigate: (String) -> Unit,
    embedded: Boolean = false,
    onOpenChat: (Int, String?) -> Unit,
) {
    // Gates the job-options fetch, the label loading, the header links, the filter bar and the
    // list itself; without a company only the "还没有企业" empty view is shown.
    val hasCompany by userStore.hasCompany.collectAsState()
    // Holds the tab's ordinal, starting on ALL. selectedTab is keyed on this holder object, which
    // is itself remembered, so one wrapper lives for the screen's stay in composition.
    val tabIndex = remember { mutableStateOf<Any?>(ReceivedTab.ALL.ordinal) }
    val selectedTab = remember(tabIndex) { ReceivedTabSelection(tabIndex) }
    val inbox = remember { ApplyInboxUiState() }
    val toast = remember { mutableStateOf<String?>(null) }
    val markingAllRead = remember { mutableStateOf(false) }
    // Non-null while a phone-number fetch runs for that user; the call path uses it to ignore
    // further taps until the fetch ends.
    val phoneCallPendingUserId = remember { mutableStateOf<Int?>(null) }
    val phoneSheetLabel = remember { mutableStateOf("") }
    // A non-null phone number is what opens PhoneContactSheet below.
    val phoneSheetPhone = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Both filters are paginator keys: setting either one builds a fresh, empty Paginator, and the
    // effect on paginator then reloads the first page.
    val filterJobId = remember { mutableStateOf<Int?>(null) }
    val dateRange = remember { mutableStateOf<String?>(null) }
    // Only the list of all jobs' applications can be narrowed to one job.
    var jobOptions by remember { mutableStateOf<List<ReceivedFilterOption>?>(null) }
    // Runs only for the all-jobs list of a recruiter with a company, and again when hasCompany
    // flips. One request fetches up to 100 jobs; a failure yields no jobs, so only "全部职位" with an
    // empty value is offered. For example, job "Cook" with id 7 gives [("全部职位", ""), ("Cook",
    // "7")].
    LaunchedEffect(jobId, hasCompany) {
        if (jobId != null || !hasCompany) return@LaunchedEffect
        val jobs = runCatching { APIClient.get<PaginatedResponse<Job>>("/jobs/mine", mapOf("pageSize" to "100")).items }.getOrDefault(emptyList())
        jobOptions = listOf(ReceivedFilterOption("全部职位", "")) + jobs.map { ReceivedFilterOption(it.title.orEmpty(), it.id.toString()) }
    }
    // Unfit reasons by resume id; loaded once when the screen enters composition and updated when
    // an applicant is marked unfit.
    val unfitReasonByResumeId = remember { mutableStateOf<Map<Int, String>>(emptyMap()) }
    LaunchedEffect(Unit) { UnfitReasonLoadAction(unfitReasonByResumeId)() }
    // Page size 20. A fixed jobId wins over filterJobId, and tabs whose status is null send no
    // status. For example, page 2, no fixed job, filter job 7 and status "shortlisted" gives
    // page=2, pageSize=20, jobId=7, status=shortlisted.
    val paginator = remember(jobId, selectedTab.value, filterJobId.value, dateRange.value) {
        Paginator(20) { page, size ->
            val query = buildMap {
                put("page", page.toString())
                put("pageSize", size.toString())
                (jobId ?: filterJobId.value)?.let { put("jobId", it.toString()) }
                dateRange.value?.let { put("dateRange", it) }
                selectedTab.value.status?.let { put("status", it) }
            }
            APIClient.get<PaginatedResponse<Application>>("/applications/received", query)
        }
    }
    // Null while no load has failed; a Failed value turns the empty list into the "加载失败" view with
    // a retry.
    val loadError = remember { mutableStateOf<AppLoadError?>(null) }
    val listState = rememberLazyListState()
    // Set when a next-page load fails; while true, the scroll collector stops loading, and only
    // the footer's retry tries again.
    val loadMoreFailed = remember { mutableStateOf(false) }
    val retryNextPage = remember(paginator) { PaginatorLoadAction(scope, paginator, loadMoreFailed, 0) }
    val labelFilter = remember(paginator) { LabelFilter(paginator, scope, loadError) }
    // Back from the dialer (or any pause), the list reloads: ReturnFromDialerObserver.
    val refreshing = remember { mutableStateOf(false) }
    val dialerPending = remember { mutableStateOf(false) }
    val returnCache = remember { ReceivedReturnCache() }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on labelFilter, which is rebuilt with each paginator, so the lifecycle observer is
    // registered again with the current paginator and the old one is disposed.
    DisposableEffect(lifecycleOwner, labelFilter) {
        ScreenEffectLambda(
            lifecycleOwner, inbox, scope, dialerPending, paginator, phoneCallPendingUserId, phoneSheetPhone, refreshing, refreshing,
            returnCache, labelFilter, labelFilter.loadingState, loadError, listState, refreshing,
        )(this) as DisposableEffectResult
    }

    // The first load for each new paginator, which is why a change of tab or filter needs no other
    // reload call.
    LaunchedEffect(paginator) {
        reloadSearchResults(paginator, scope, loadError)
    }
    // The candidates' labels and notes come with each page the list shows.
    val shownUserIds = paginator.items().mapNotNull { it.userId ?: it.resume?.userId }
    LaunchedEffect(shownUserIds) {
        // The account id is set before loading, so labels are fetched for the signed-in account;
        // without a company nothing is loaded.
        CandidateLabelStore.setAccountId(userStore.userInfo.value?.id)
        if (hasCompany) CandidateLabelStore.loadFor(shownUserIds, false)
    }
    // Loads the next page when the last visible row is within three rows of the end. For example,
    // with 20 items, a last visible index of 17 meets 17 >= 20 - 3 and loads more. snapshotFlow
    // emits only when the index changes.
    LaunchedEffect(paginator, listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }.collect { last ->
            if (last != null && last >= paginator.items().size - 3 && paginator.hasMore() && !loadMoreFailed.value) {
                paginator.loadMore { loadMoreFailed.value = true }
            }
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        // Hidden when the screen is embedded in another page; a blank jobTitle falls back to
        // "收到的简历".
        if (!embedded) ValdanoTopBar(title = jobTitle?.ifBlank { null } ?: "收到的简历", onBack = onBack)
        if (hasCompany) {
            Row(Modifier.fillMaxWidth()) {
                Text(
                    "管理标签",
                    fontSize = 13.sp,
                    color = AppColors.brandAction,
                    modifier = Modifier.weight(1f).clickable { onNavigate("candidate_labels") }.padding(horizontal = 15.dp, vertical = 6.dp),
                )
                // Disabled while markingAllRead is true, so the mark-all request cannot start
                // twice.
                Text(
                    "全部已读",
                    fontSize = 13.sp,
                    color = AppColors.brandAction,
                    modifier = Modifier.clickable(enabled = !markingAllRead.value) {
                        StateResetAction(3, markingAllRead)()
                        scope.launch(block = MarkAllReadAction(toast, paginator, scope, loadError, markingAllRead))
                    }.padding(horizontal = 15.dp, vertical = 6.dp),
                )
            }
        }
        // The tab row's content is remembered on tabIndex, scope and listState, so it is not
        // rebuilt on every recomposition.
        LazyRow(
            contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 15.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = remember(tabIndex, scope, listState) { TabRowLambda(tabIndex, scope, listState) },
        )
        // jobOptions stays null for a single-job list or until the jobs fetch finishes.
        if (hasCompany) ReceivedFilterBar(jobOptions, filterJobId, dateRange)
        val apps = paginator.items()
        Box(Modifier.fillMaxSize()) {
            // Order matters: the spinner shows only while the list is empty and loading or
            // refreshing. A refresh over loaded rows keeps the rows on screen, and the error view
            // needs an empty list plus a Failed loadError.
            when {
                !hasCompany -> EmptyStateView(
                    title = "还没有企业",
                    subtitle = "完善企业信息后即可接收简历",
                    actionText = "去完善",
                    onAction = { onNavigate("company_quick") },
                )
                apps.isEmpty() && (paginator.isLoading() || refreshing.value) ->
                    CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.brandAction)
                apps.isEmpty() -> (loadError.value as? AppLoadError.Failed).let { failed ->
                    EmptyStateView(
                        title = if (failed != null) "加载失败" else "暂无投递",
                        subtitle = failed?.message ?: "收到的简历会显示在这里",
                        isError = failed != null,
                        actionText = if (failed != null) "重试" else null,
                        onAction = ScreenActionInvoker(0, scope, labelFilter),
                    )
                }
                else -> LazyColumn(state = listState, verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Row keys must be unique; the !! throws on a null key. Opening needs a resume
                    // id, and it marks the row viewed locally with the device's local time,
                    // without a zone. Shortlisting is ignored while inbox.statusUpdating is set,
                    // which keeps one status request at a time.
                    items(apps, key = { KeySelector(3)(it)!! }) { app ->
                        ReceivedApplicationCard(
                            app = app,
                            onOpen = {
                                val resumeId = app.resume?.id ?: return@ReceivedApplicationCard
                                // Talent detail reads the application, which marks it viewed: so does the list.
                                val viewedAt = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(java.util.Date())
                                paginator.update(ViewedApplicationsMapper(app.id, false, viewedAt))
                                onOpenResume(resumeId, app.jobId ?: jobId, app.job?.title ?: jobTitle, app.id)
                            },
                            onShortlist = {
                                if (inbox.statusUpdating) return@ReceivedApplicationCard
                                inbox.statusUpdating = true
                                scope.launch { shortlistApplication(app, inbox, paginator, selectedTab, toast, scope) }
                            },
                            onUnfit = { inbox.unfitApp = app },
                            unfitReason = app.resume?.id?.let { unfitReasonByResumeId.value[it] },
                            onLabels = {
                                inbox.setActionLabels(actionLabelsFor(app))
                                inbox.setActionLabelContext(app)
                            },
                            onNote = { inbox.openNoteSheet(app) },
                            onMessage = {
                                val userId = applicantUserId(app) ?: return@ReceivedApplicationCard
                                val name = app.resume?.displayName?.ifBlank { null } ?: "求职者"
                                scope.launch {
                                    // A failure to start the chat becomes a toast; a blank message
                                    // falls back to "发起沟通失败".
                                    runCatching {
                                        // The job falls back to the screen's jobId and title when
                                        // the application carries none.
                                        createAndOpenConversation(app.jobId ?: jobId, app.job?.title ?: jobTitle, onOpenChat, mutableStateOf(false), userId, name, false)
                                    }.onFailure { toast.value = it.message?.ifBlank { null } ?: "发起沟通失败" }
                                }
                            },
                            onCall = PhoneCallAction(app, scope, toast, phoneCallPendingUserId, inbox, phoneSheetLabel, phoneSheetPhone),
                        )
                    }
                    // The footer appears only while more pages exist; its tap retries the next
                    // page after a failure.
                    if (paginator.hasMore()) item { LoadMoreFooter(loadMoreFailed.value) { retryNextPage() } }
                }
            }
        }
    }

    // Drawn after the Column, so these dialogs overlay the list.
    ActionLabelDialog(inbox, paginator, selectedTab, scope, toast) { onNavigate("candidate_labels") }
    CandidateNoteDialog(inbox, scope, toast)
    // The sheet stays up while a phone number is held; dismissing it also clears
    // inbox.phoneSheetApp. A blank or absent brand name falls back to "示例招聘".
    if (phoneSheetPhone.value != null) {
        PhoneContactSheet(phoneSheetPhone.value, phoneSheetLabel.value, BrandManager.brand.value?.brandName()?.takeIf { it.isNotBlank() } ?: "示例招聘") {
            StateResetAction(0, phoneSheetPhone)()
            inbox.phoneSheetApp = null
        }
    }
    // The reason is prefilled from the saved reasons and keyed on app.id, so opening the dialog
    // for another application starts fresh. Input is capped at 100 characters. Dismissal is
    // refused while a submit runs, and confirming stores the trimmed reason locally before the
    // request is sent.
    inbox.unfitApp?.let { app ->
        var reason by remember(app.id) { mutableStateOf(app.resume?.id?.let { unfitReasonByResumeId.value[it] }.orEmpty()) }
        AlertDialog(
            onDismissRequest = { if (!inbox.unfitSubmitting) inbox.unfitApp = null },
            title = { Text("标记为不合适") },
            text = {
                OutlinedTextField(value = reason, onValueChange = { reason = it.take(100) }, placeholder = { Text("原因（选填）") })
            },
            confirmButton = {
                TextButton(enabled = !inbox.unfitSubmitting, onClick = {
                    inbox.unfitSubmitting = true
                    app.resume?.id?.let { unfitReasonByResumeId.value += it to reason.trim() }
                    scope.launch { ConfirmUnfitAction(app, reason.trim(), inbox, paginator, selectedTab, unfitReasonByResumeId, toast, scope).invoke() }
                }) { Text("确定") }
            },
            dismissButton = { TextButton(onClick = { inbox.unfitApp = null }) { Text("取消") } },
        )
    }
    // The effect is keyed on the message, so a different message restarts the two-second timer.
    // Setting the same text again while it is shown does not restart it.
    toast.value?.let { message ->
        LaunchedEffect(message) {
            kotlinx.coroutines.delay(2000)
            toast.value = null
        }
        // Shown 80dp above the bottom edge, over the list.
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

/** A received application: the apply inbox's card ([ApplyInboxApplicationCard]), with the unfit reason, labels and call. */
@Composable
private fun ReceivedApplicationCard(
    app: Application,
    onOpen: () -> Unit,
    onShortlist: () -> Unit,
    onUnfit: () -> Unit,
    onLabels: () -> Unit,
    onNote: () -> Unit,
    onCall: () -> Unit,
    onMessage: () -> Unit,
    unfitReason: String? = null,
) {
    // Falls back to the resume's user id; the label and note lookups take this id, which may be
    // null.
    val candidateUserId = app.userId ?: app.resume?.userId
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.bgWhite)
            .padding(14.dp),
    ) {
        // The shared inbox card content, invoked directly with the current composer.
        ApplyInboxCardContent(
            app, app.resume?.displayName?.ifBlank { null } ?: "求职者", CandidateLabelStore.getLabels(candidateUserId),
            CandidateNoteStore.resolveNote(candidateUserId, true), onShortlist, onUnfit, onMessage, onNote, onOpen, 0,
        ).invoke(currentComposer, 0)
        // The reason line appears only for rejected or unfit rows with a non-blank reason, cut to
        // one line.
        if (app.status == "rejected" || app.status == "unfit") unfitReason?.takeIf { it.isNotBlank() }?.let {
            Text("不合适原因：$it", fontSize = 12.sp, color = AppColors.textTertiary, maxLines = 1)
        }
        // Adds the labels and call buttons that the shared card does not have.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = onLabels) { Text("标签", color = AppColors.textSecondary) }
            TextButton(onClick = onCall) { Text("电话", color = AppColors.textSecondary) }
        }
    }
}

/** A filter chip over the received list (LabelComposable mode 0): [label], marked while [selected]. */
@Composable
fun FilterChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // Selection changes both the text colour and the background.
    Text(
        label,
        fontSize = 13.sp,
        color = if (selected) AppColors.brandAction else AppColors.textSecondary,
        modifier = Modifier.clip(CircleShape).background(if (selected) AppColors.brandLight else AppColors.bgWhite).clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 5.dp),
    )
}

/**
 * Null and any unknown status read "新投递"; "rejected" and "unfit" share the same label.
 */
internal fun receivedStatusLabel(status: String?): String = when (status) {
    "shortlisted" -> "已通过"
    "interview" -> "已约面试"
    "approved" -> "已录用"
    "rejected", "unfit" -> "不合适"
    "viewed" -> "已查看"
    else -> "新投递"
}

/** Puts [updated] in place of [app] in the loaded list, or drops it when it left the tab. */
internal fun applyUpdatedApplication(
    paginator: Paginator<Application>,
    selectedTab: MutableState<ReceivedTab>,
    app: Application,
    updated: Application,
) {
    // The filter either swaps the row with id app.id for updated or drops it when it no longer
    // matches the selected tab.
    @Suppress("UNCHECKED_CAST")
    paginator.update { list -> ReceivedApplicationFilter(updated, false, selectedTab, app.id)(list) as List<Application> }
}

internal fun ApplyInboxUiState.setUnfitApp(app: Application?) { unfitApp = app }

internal fun ApplyInboxUiState.setUnfitSubmitting(submitting: Boolean) { unfitSubmitting = submitting }

internal fun updateShortlistedApplication(
    paginator: Paginator<Application>,
    selectedTab: MutableState<ReceivedTab>,
    app: Application,
    updated: Application,
) = applyUpdatedApplication(paginator, selectedTab, app, updated)

internal fun applicationIdOf(application: Application): Int? = application.id

const val receivedScreenMarker = 0

/** Read by the screen's Java parts (StateResetAction) as ApplicationsReceivedScreenKt.ReceivedDefaultFlags. */
const val ReceivedDefaultFlags = 0

/**
 * Null when neither the application nor its resume has a user id; callers then skip the action.
 */
fun applicantUserId(app: Application): Int? = app.userId ?: app.resume?.userId

/** A call counts as a look at the applicant: the applicant's unviewed rows are marked viewed. */
fun updateCalledApplicant(paginator: Paginator<Application>, @Suppress("UNUSED_PARAMETER") paginationState: MutableState<*>, userId: Int) {
    // Only this user's rows that were never viewed get the time, so rows already viewed keep their
    // first viewedAt. For example, two rows for user 5, one with viewedAt null, change only that
    // one.
    val viewedAt = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(java.util.Date())
    paginator.update { list -> list.map { if (applicantUserId(it) == userId && it.viewedAt == null) it.copy(viewedAt = viewedAt) else it } }
}

fun refreshAfterCall(scope: CoroutineScope) = refreshAfterUpdate(scope)

/**
 * The SharedPreferences key under which the reasons map is kept as one JSON object.
 */
private const val KEY_UNFIT_REASONS = "unfit_reasons"

/** The reasons given when marking applicants unfit, by resume id, as this device saved them. */
internal suspend fun loadUnfitReasons(unfitReasonByResumeId: MutableState<Map<Int, String>>) {
    // Read on the IO dispatcher. A missing value or bad JSON gives an empty map, and keys that are
    // not integers are dropped. For example, {"12":"too far","x":"a"} loads as {12: "too far"}.
    val saved = withContext(Dispatchers.IO) { ApplyInboxStore.prefs().getString(KEY_UNFIT_REASONS, null) }
    unfitReasonByResumeId.value = saved?.let { json ->
        runCatching { JSONObject(json) }.getOrNull()?.let { obj ->
            obj.keys().asSequence().mapNotNull { key -> key.toIntOrNull()?.let { it to obj.optString(key) } }.toMap()
        }
    }.orEmpty()
}

internal fun persistUnfitReasons(unfitReasonByResumeId: MutableState<Map<Int, String>>) {
    val obj = JSONObject()
    // Blank reasons are left out, and the whole map is written again on each save; apply() writes
    // in the background.
    unfitReasonByResumeId.value.forEach { (resumeId, reason) -> if (reason.isNotBlank()) obj.put(resumeId.toString(), reason) }
    ApplyInboxStore.prefs().edit().putString(KEY_UNFIT_REASONS, obj.toString()).apply()
}

/** A changed status changes the candidate's chat too (the server posts a status message): recount the unread ones. */
internal fun refreshAfterUpdate(scope: CoroutineScope) {
    // A failed recount is swallowed, so the status change itself still stands.
    scope.launch { runCatching { ConversationRepository.refreshUnreadCount("recruiter") } }
}

internal fun closeScope(scope: CoroutineScope) = refreshAfterUpdate(scope)

/** Loads the first page of the list; a failure is kept in [loadError] (null while none). */
internal suspend fun loadApplications(
    paginator: Paginator<Application>,
    scope: CoroutineScope,
    loadError: MutableState<AppLoadError?>,
) {
    // Cleared first, so an old error does not stay on screen while the refresh runs; a blank
    // failure message becomes "加载失败".
    loadError.value = null
    paginator.refresh { loadError.value = AppLoadError.Failed(it.message?.ifBlank { null } ?: "加载失败") }
}

internal suspend fun reloadList(
    paginator: Paginator<Application>,
    scope: CoroutineScope,
    loadError: MutableState<AppLoadError?>,
) = loadApplications(paginator, scope, loadError)
