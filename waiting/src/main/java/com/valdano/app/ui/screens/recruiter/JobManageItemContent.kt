/*
 * Builds the card for one job in a lazy list and turns each card callback into navigation, a
 * change to caller-owned Compose state, or a network call. The class holds no state of its own. It
 * reads and writes the MutableState holders it is given, so dialogs, toasts and loading overlays
 * appear through whatever observes those holders. The refresh and republish calls set a loading
 * message first, clear it in both the success and error callbacks, and on success reload the job
 * page with the active filters. Close, delete, auto refresh and boost only record the target job
 * or open a flag, leaving the follow-up to the observers of that state.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.fenberel.TopStartViewModel
import app.paywall.PilotPaywall
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders one row of the recruiter's job list and wires up all of the row's actions.
 */
internal class JobManageItemContent(
    private val items: List<Job>,
    private val onNavigate: (String) -> Unit,
    private val userStore: UserStore,
    private val context: Context,
    private val scope: CoroutineScope,
    private val onPostJob: () -> Unit,
    private val onEditJob: (Job) -> Unit,
    private val onCopyJob: (Job) -> Unit,
    private val refreshQuota: MutableState<FeatureQuota?>,
    private val paginator: Paginator<Job>,
    private val hasCompletedInitialJobsLoad: MutableState<Boolean>,
    private val selectedStatus: MutableState<String>,
    private val searchKeyword: MutableState<String>,
    private val selectedPublisherUserId: MutableState<Long?>,
    private val jobStats: MutableState<JobManageStats>,
    private val jobExposure: MutableState<MyJobExposure?>,
    private val pilotPaywall: PilotPaywall,
    private val topReservationEnabled: MutableState<Boolean>,
    private val jobChatCountsLoaded: MutableState<Boolean>,
    private val jobChatCounts: MutableState<Map<Long, Int>>,
    private val myCompany: MutableState<Company?>,
    private val showCompanyGuard: MutableState<Boolean>,
    private val toast: MutableState<Pair<String, Boolean>?>,
    private val operationLoadingMessage: MutableState<String?>,
    private val publishChargeConfirm: MutableState<RechargeAction?>,
    private val refreshConfirm: MutableState<Job?>,
    private val showRechargeDialog: MutableState<Boolean>,
    private val showAutoRefreshMembershipDialog: MutableState<Boolean>,
    private val autoRefreshTarget: MutableState<Job?>,
    private val pendingCloseJob: MutableState<Job?>,
    private val pendingDeleteJob: MutableState<Job?>,
    private val republishFeedback: MutableState<JobManageStatusFeedback?>,
    private val pendingBoostJob: MutableState<Job?>,
    private val boostType: MutableState<String>,
    private val boostDays: MutableState<Int>,
    private val topStart: TopStartViewModel,
    private val topUnitPrice: MutableIntState,
    private val superTopUnitPrice: MutableIntState,
    private val topPriceTiers: MutableState<List<PriceTier>>,
    private val superTopPriceTiers: MutableState<List<PriceTier>>,
    private val showBoostDialog: MutableState<Boolean>,
) {
    // The index must be within the bounds of items, or items[index] throws. Reading each state's
    // value here subscribes this composition to it, so the card recomposes when chat counts,
    // stats, exposure or reservation state change. itemScope is accepted but not read.
    @Composable
    fun invoke(itemScope: LazyItemScope, index: Int) {
        val job = items[index]
        // messageCount stays null until chat counts are loaded. After that, a job missing from the
        // map shows 0; with the map {7 to 3}, job 7 gets 3 and job 8 gets 0.
        // hasMultiplePublisherAccounts is true only for two or more accounts, and a null list
        // counts as none. In the candidates route, a null city or salary becomes an empty segment,
        // so the route keeps the same number of segments.
        jobManageCard(
            job = job,
            messageCount = if (jobChatCountsLoaded.value) jobChatCounts.value[job.id] ?: 0 else null,
            jobExposure = jobExposure.value,
            hasMultiplePublisherAccounts = (jobStats.value.publisherAccounts ?: emptyList()).size > 1,
            onOpenJob = {
                onNavigate("job-detail/${job.id}")
            },
            onOpenCandidates = {
                onNavigate("company-manage/${job.id}/${job.title.enc()}/${job.cityId ?: ""}/${job.salaryMin ?: ""}/${job.salaryMax ?: ""}/${job.experience.enc()}/${job.education.enc()}/${job.keyRequirements.enc()}/${job.tags.enc()}")
            },
            onEdit = {
                performCompanyQualifiedAction(
                    action = {
                        onEditJob(job)
                    },
                    userStore = userStore,
                    currentCompany = myCompany.value,
                    context = context,
                    scope = scope,
                    showGuard = showCompanyGuard,
                    toast = toast,
                    navigateToCompanySettings = onPostJob,
                )
            },
            onCopy = {
                performCompanyQualifiedAction(
                    action = {
                        onCopyJob(job)
                    },
                    userStore = userStore,
                    currentCompany = myCompany.value,
                    context = context,
                    scope = scope,
                    showGuard = showCompanyGuard,
                    toast = toast,
                    navigateToCompanySettings = onPostJob,
                )
            },
            onRefresh = {
                scope.launch {
                    // gate receives the quota holder along with a setter for it. The refresh
                    // request runs only inside onContinue, after the paywall lets the action
                    // through.
                    pilotPaywall.gate(
                        feature = "job.auto_refresh",
                        quota = refreshQuota,
                        setQuota = { refreshQuota.value = it },
                        message = "限免阶段免费刷新",
                        onContinue = {
                                operationLoadingMessage.value = "正在刷新，请稍候～"
                                ApiClient.action(
                                    method = "POST",
                                    path = "job/${job.id}/refresh",
                                    onSuccess = {
                                        operationLoadingMessage.value = null
                                        toast.value = "已刷新" to false
                                        scope.launch {
                                            // The current status, keyword and publisher filter
                                            // states are passed so the reloaded page matches what
                                            // the user is viewing. Messages from the reload are
                                            // routed into the toast.
                                            reloadJobPage(paginator, hasCompletedInitialJobsLoad, selectedStatus, searchKeyword, selectedPublisherUserId, jobStats, jobExposure) { toast.value = it }
                                        }
                                    },
                                    onError = {
                                        operationLoadingMessage.value = null
                                        if (it.contains("付费") || it.contains("套餐") || it.contains("额度") || it.contains("刷新")) {
                                            // An error whose text contains any of the four listed
                                            // keywords is treated as a missing refresh allowance
                                            // and becomes a purchase prompt. If that purchase
                                            // succeeds, refreshConfirm is set to this job so the
                                            // refresh can be confirmed again.
                                            publishChargeConfirm.value = RechargeAction(
                                                title = "职位自动刷新额度",
                                                message = "当前自动刷新额度不足，请开通或续费基础版后继续使用自动刷新。",
                                                endpoint = "auth/membership/buy",
                                                method = "POST",
                                                payload = null,
                                                buttonLabel = "开通基础版",
                                                onSuccess = { refreshConfirm.value = job },
                                            )
                                        } else {
                                            // Any other error text is shown unchanged as a toast.
                                            toast.value = it to false
                                        }
                                    },
                                )
                            },
                    )
                }
            },
            isApprovedStatus = mapJobStatusToTab(job) == "approved",
            onAutoRefresh = { 
                val quota = refreshQuota.value
                if (quota == null || !quota.active) {
                    // There is no quota data, or the plan is inactive, so the membership dialog
                    // opens instead of the auto refresh flow.
                    showAutoRefreshMembershipDialog.value = true
                } else if ((quota.usage + quota.jobCount) >= quota.total) {
                    // Usage plus jobCount reaching the total counts as exhausted. With total 5,
                    // usage 3 and jobCount 2, the sum is 5 >= 5, so the dialog opens. With usage 2
                    // the sum is 4, and the check falls through to the else branch.
                    showAutoRefreshMembershipDialog.value = true
                } else { 
                    // Setting the target job starts the auto refresh flow for whoever observes
                    // this state.
                    autoRefreshTarget.value = job 
                } 
            },
            onClose = { pendingCloseJob.value = job },
            onDelete = { pendingDeleteJob.value = job },
            onRepublish = {
                scope.launch {
                    // The loading message and the in-progress feedback are both set before the
                    // request starts, so progress shows while the call is pending.
                    operationLoadingMessage.value = "重新发布中..."
                    republishFeedback.value = JobManageStatusFeedback("重新发布中", "正在检查额度并重新发布职位。")
                    // Republishing posts the jobId to job-posts. The returned Job is not read in
                    // onSuccess; the list is reloaded instead.
                    ApiClient.post("job-posts", mapOf("jobId" to job.id), Job::class.java,
                        onSuccess = {
                            operationLoadingMessage.value = null
                            republishFeedback.value = JobManageStatusFeedback("重新发布成功", "职位已重新发布，最新职位已为你展示。", isSuccess = true)
                            toast.value = "职位已重新发布" to false
                            scope.launch {
                                // This is the same filtered reload used after a refresh, so the
                                // republished job appears in the current view.
                                reloadJobPage(paginator, hasCompletedInitialJobsLoad, selectedStatus, searchKeyword, selectedPublisherUserId, jobStats, jobExposure) { toast.value = it }
                            }
                        },
                        onError = { error ->
                            operationLoadingMessage.value = null
                            val normalizedError = error.trim().ifBlank { "请确认当前账号和套餐状态" }
                            val isQuotaError = normalizedError.contains("额度") || normalizedError.contains("quota", ignoreCase = true)
                            republishFeedback.value = if (isQuotaError) {
                                // A blank error is first replaced by a default message. An error
                                // then counts as a quota error if it contains the Chinese keyword,
                                // or "quota" in any letter case. Whatever the cause, a charge
                                // prompt that re-posts the same jobId is offered afterwards.
                                JobManageStatusFeedback("重新发布未完成", "当前职位数额度不足，可在月度套餐页继续开通后再试。")
                            } else {
                                // Non-quota errors are passed through
                                // enforceSimplifiedChineseJobManage before being shown in the
                                // feedback. The toast still uses the normalized text.
                                JobManageStatusFeedback("重新发布失败", normalizedError.enforceSimplifiedChineseJobManage())
                            }
                            toast.value = normalizedError to false
                            publishChargeConfirm.value = RechargeAction(
                                title = "继续发布新的职位",
                                message = normalizedError,
                                endpoint = "job-posts",
                                method = "POST",
                                payload = mapOf("jobId" to job.id),
                                buttonLabel = "继续发布",
                                onSuccess = {},
                            )
                        },
                    )
                }
            },
            onBoostTip = {
                toast.value = "这条职位暂不适合设置置顶" to false
            },
            onTopBoost = {
                pendingBoostJob.value = job
                boostType.value = "normal_top"
                boostDays.value = 1
                if (!pilotPaywall.isFreeForAllActive()) {
                    // Each time, the boost type is reset to normal_top and the duration to 1 day.
                    // Price tiers load only while free-for-all is inactive; otherwise the tier and
                    // price state from any earlier load is kept. The dialog flag is set right
                    // after this call, whether or not the callback has run yet.
                    topStart.load(job.id) { tiers, maxTiers, price, maxPrice ->
                        topPriceTiers.value = tiers
                        // The second callback argument fills the super-top tiers, not the normal
                        // ones.
                        superTopPriceTiers.value = maxTiers
                        // The third argument is the unit price for a normal top boost.
                        topUnitPrice.intValue = price
                        // The fourth argument is the unit price for a super-top boost.
                        superTopUnitPrice.intValue = maxPrice
                    }
                }
                showBoostDialog.value = true
            },
            isTopBoostReserved = topReservationEnabled.value,
            onConfirmBoost = {
                topReservationEnabled.value = true
                pendingBoostJob.value = null
                showBoostDialog.value = false
                toast.value = "这条职位已预约下一批置顶" to false
            },
        )
    }
}
