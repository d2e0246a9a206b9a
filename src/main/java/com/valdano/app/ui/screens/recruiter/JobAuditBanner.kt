/*
 * Builds the first load of the job management screen and its audit-result banner. The recruiter
 * loadInitialJobs first runs the shorter loadInitialJobs overload, then reads the stats it stored
 * to pick the tabs, and afterwards loads the refresh quota, the chat counts, the company and the
 * banner, in that order. loadAuditBanner turns the first page of audit notices into banner state,
 * and JobAuditBannerRow draws that state. openPushedJob takes a pending push job id once and sends
 * the job down the same boost path as a tap.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenberel.TopStartViewModel
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.deeplink.PushNavigationRequests
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.model.Notification
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.UserStore
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** 职位管理顶部的审核结果提示：未读审核通知的条数与最新一条的标题、内容；count 为 0 时不显示。 */
data class JobAuditBanner(val count: Int = 0, val title: String = "", val content: String = "") {
    /**
     * The banner shows only when count is above zero, so a default JobAuditBanner is always
     * hidden.
     */
    val visible: Boolean get() = count > 0
}

/** 总是显示的状态页签；已过期、未通过只在有这类职位时显示。 */
internal val AlwaysVisibleTabKeys = setOf("", "approved", "pending", "closed")

/**
 * The first load of job_manage (ObserverInitialLoad): the list with its stats and exposure, the free-refresh quota,
 * the chat counts, the recruiter's company, the unread audit notices for the banner, and the status tabs to show.
 */
internal suspend fun loadInitialJobs(
    userStore: UserStore,
    paginator: Paginator<Job>,
    hasCompletedInitialJobsLoad: MutableState<Boolean>,
    selectedPublisherUserId: MutableState<Int?>,
    jobChatCounts: MutableState<Map<Int, Int>>,
    jobChatCountsLoaded: MutableState<Boolean>,
    refreshQuota: MutableState<Map<String, Any?>>,
    jobStats: MutableState<JobManageStats>,
    jobExposure: MutableState<MyJobExposure?>,
    selectedStatus: MutableState<String>,
    searchKeyword: MutableState<String>,
    toast: MutableState<String?>,
    myCompany: MutableState<Company?>,
    auditBannerIds: MutableState<List<Int>?>,
    auditBanner: MutableState<JobAuditBanner>,
    visibleTabKeys: MutableState<Set<String>>,
): Unit = coroutineScope {
    // This must finish first, because the next lines read jobStats.value to decide which tabs
    // appear.
    loadInitialJobs(paginator, toast, hasCompletedInitialJobsLoad, selectedStatus, searchKeyword, selectedPublisherUserId, jobStats, jobExposure)
    val stats = jobStats.value
    // The current status is always added so its tab stays visible. For example, expired = 2,
    // rejected = 0 and selected "rejected" gives the four fixed keys plus "expired" and
    // "rejected".
    visibleTabKeys.value = AlwaysVisibleTabKeys +
        listOfNotNull("expired".takeIf { stats.expired > 0 }, "rejected".takeIf { stats.rejected > 0 }, selectedStatus.value)
    loadRefreshQuota(refreshQuota)
    // The counts are stored on screen and in JobManageSessionCache only on success; on failure the
    // loaded flags stay as they were.
    chatCountsDeferred().onSuccess {
        jobChatCounts.value = it
        jobChatCountsLoaded.value = true
        JobManageSessionCache.chatCounts = it
        JobManageSessionCache.chatCountsLoaded = true
    }
    // The company is fetched only for a logged-in user whose company is not loaded yet. A failed
    // request leaves it null without stopping the rest of the load.
    if (userStore.userInfo.value != null && myCompany.value == null) {
        myCompany.value = runCatching { APIClient.get<Company?>("/companies/mine") }.getOrNull()
    }
    // The banner is loaded last, after every other part of the first load.
    loadAuditBanner(auditBannerIds, auditBanner)
}

/** 读取未读的审核通知；失败时保留原来的提示。 */
internal suspend fun loadAuditBanner(auditBannerIds: MutableState<List<Int>?>, auditBanner: MutableState<JobAuditBanner>) {
    // Any failure returns here and leaves both the ids and the banner unchanged.
    val page = runCatching {
        APIClient.requestOn<PaginatedResponse<Notification>>(
            "GET", "/notifications", mapOf("type" to "audit", "page" to "1", "pageSize" to "20"), type = JobAuditBannerTypeToken().type,
        )
    }.getOrNull() ?: return
    // A notice whose isRead is null counts as unread. Only the first 20 audit notices are read, so
    // count is never above 20.
    val unread = page.items.filter { it.isRead != true }
    // These ids are the notices that viewing or closing the banner marks as read.
    auditBannerIds.value = unread.map { it.id }
    // With 3 unread notices, the banner gets count 3 and the first notice's title and content.
    // With none, it goes back to the hidden default.
    auditBanner.value = unread.firstOrNull()?.let { JobAuditBanner(unread.size, it.title.orEmpty(), it.content.orEmpty()) } ?: JobAuditBanner()
}

/**
 * A "top renew" push (DeepLinkRouter: job-manage?topRenewJobId=) lands here: the job is read and its boost dialog
 * opens as a tap on its 置顶 does.
 */
internal suspend fun openPushedJob(
    topReservationEnabled: MutableState<Boolean>,
    scope: CoroutineScope,
    toast: MutableState<String?>,
    pendingBoostJob: MutableState<Job?>,
    boostType: MutableState<String>,
    boostDays: MutableState<String>,
    topStart: TopStartViewModel,
    topUnitPrice: MutableIntState,
    superTopUnitPrice: MutableIntState,
    topPriceTiers: MutableState<Map<Int, Int>>,
    superTopPriceTiers: MutableState<Map<Int, Int>>,
    showBoostDialog: MutableState<Boolean>,
) {
    // The id is consumed, so the dialog opens only once per push. With no pending id, no request
    // is made.
    val jobId = PushNavigationRequests.consumeTopRenewJobId() ?: return
    val job = try {
        APIClient.get<Job>("/jobs/$jobId")
    } catch (e: Exception) {
        // A blank or missing error message falls back to the default text.
        toast.value = e.message?.takeIf { it.isNotBlank() } ?: "职位加载失败"
        return
    }
    onBoostTopClick(
        job, scope, topReservationEnabled, toast, pendingBoostJob, boostType, boostDays, topStart, topUnitPrice, superTopUnitPrice,
        topPriceTiers, superTopPriceTiers, showBoostDialog,
    )
}

/** 审核结果提示条：「查看」去通知中心，「×」关闭；两者都把这些通知标为已读（JobManageRefreshAction）。 */
@Composable
internal fun JobAuditBannerRow(banner: JobAuditBanner, onView: () -> Unit, onClose: () -> Unit) {
    if (!banner.visible) return
    Row(
        Modifier.fillMaxWidth().background(AppColors.brandContainer).padding(start = 16.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With count 3, title "A" and content "B", this shows "3条审核通知：A，B". With count 1 and blank
        // content, it shows just "A".
        Text(
            (if (banner.count > 1) "${banner.count}条审核通知：" else "") + banner.title + if (banner.content.isNotBlank()) "，${banner.content}" else "",
            color = AppColors.textPrimary,
            fontSize = 13.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        TextButton(onClick = onView) { Text("查看") }
        TextButton(onClick = onClose) { Text("×", color = AppColors.textTertiary) }
    }
}
