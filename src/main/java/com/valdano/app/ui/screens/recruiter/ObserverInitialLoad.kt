/*
 * Runs the recruiter job screen's first load as one suspend call. It first calls loadInitialJobs
 * with the paginator, user store and the list, filter, statistics, banner and tab states. It then
 * calls openPushedJob with the boost states shared with the boost-to-top actions. The holders are
 * MutableState objects owned by the caller. Each helper writes into the same instances that the
 * screen reads.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.fenberel.TopStartViewModel
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope

/**
 * Only holds references to the states. It reads none of them itself, so the caller must keep
 * passing the same holders the UI observes.
 */
class ObserverInitialLoad(
    private val userStore: UserStore,
    private val paginator: Paginator<Job>,
    private val hasCompletedInitialJobsLoad: MutableState<Boolean>,
    private val selectedPublisherUserId: MutableState<Int?>,
    private val jobChatCounts: MutableState<Map<Int, Int>>,
    private val jobChatCountsLoaded: MutableState<Boolean>,
    private val refreshQuota: MutableState<Map<String, Any?>>,
    private val jobStats: MutableState<JobManageStats>,
    private val jobExposure: MutableState<MyJobExposure?>,
    private val selectedStatus: MutableState<String>,
    private val searchKeyword: MutableState<String>,
    private val toast: MutableState<String?>,
    private val myCompany: MutableState<Company?>,
    private val auditBannerIds: MutableState<List<Int>?>,
    private val auditBanner: MutableState<JobAuditBanner>,
    private val visibleTabKeys: MutableState<Set<String>>,
    private val topReservationEnabled: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val pendingBoostJob: MutableState<Job?>,
    private val boostType: MutableState<String>,
    private val boostDays: MutableState<String>,
    private val topStart: TopStartViewModel,
    private val topUnitPrice: MutableIntState,
    private val superTopUnitPrice: MutableIntState,
    private val topPriceTiers: MutableState<Map<Int, Int>>,
    private val superTopPriceTiers: MutableState<Map<Int, Int>>,
    private val showBoostDialog: MutableState<Boolean>
) {
    /**
     * This is a suspend operator, so callers write observerInitialLoad() from inside a coroutine.
     */
    suspend operator
    fun invoke() {
        loadInitialJobs(
            userStore,
            paginator,
            hasCompletedInitialJobsLoad,
            selectedPublisherUserId,
            jobChatCounts,
            jobChatCountsLoaded,
            refreshQuota,
            jobStats,
            jobExposure,
            selectedStatus,
            searchKeyword,
            toast,
            myCompany,
            auditBannerIds,
            auditBanner,
            visibleTabKeys,
        )
        // This runs only after loadInitialJobs returns, because both calls happen in order inside
        // one suspend function. If loadInitialJobs throws, openPushedJob is not called.
        openPushedJob(
            topReservationEnabled,
            scope,
            toast,
            pendingBoostJob,
            boostType,
            boostDays,
            topStart,
            topUnitPrice,
            superTopUnitPrice,
            topPriceTiers,
            superTopPriceTiers,
            showBoostDialog,
        )
    }
}
