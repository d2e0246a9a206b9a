/*
 * Drives the prop mall page: switching between the mall and mine tabs, loading each tab's data
 * into the shared PropMallPageState, refreshing a job against a free or paid quota, and routing to
 * other screens through onNavigate. Each load runs its requests in parallel inside coroutineScope
 * and writes the results into state. A failure becomes an error state only when nothing was loaded
 * before; otherwise it becomes a tip. A disabled response from either tab shows one tip and calls
 * onBack 1.5 seconds later. The callbacks can be replaced through the setters, and launched code
 * reads whichever callback is current when it runs.
 */
package com.valdano.app.ui.screens.vip

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.RealNameGate
import com.valdano.app.data.model.PropMallJob
import com.valdano.app.data.model.PropMallOverview
import com.valdano.app.data.model.PropMallReceipts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.paywall.OverviewResultType
import app.paywall.PaywallHelper
import app.paywall.PropMallReceiptsType
import app.paywall.PropMallService
import java.util.concurrent.CancellationException

/**
 * 道具商城页动作层
 *
 * 承载加载、Tab 切换、置顶跳转等影响页面状态或外部路由的动作。
 */
class PropMallActions(
  private val state: PropMallPageState,
  private val scope: CoroutineScope,
  private var onBack: () -> Unit,
  private var onNavigate: (String) -> Unit,
) {
  /**
   * Defaults to a no-op, so an insufficient-balance failure in doRefreshJob does nothing visible
   * until setOpenRefreshPaywall is called.
   */
  private var openRefreshPaywall: (PropMallJob) -> Unit = {}

  fun getOnBack(): () -> Unit = onBack

  fun getOpenRefreshPaywall(): (PropMallJob) -> Unit = openRefreshPaywall

  fun selectTab(next: PropMallTab) {
    // Reselecting the current tab neither changes state nor reloads.
    if (state.tab == next) return
    state.tab = next
    val hasContent =
      when (next) {
        PropMallTab.MALL -> state.hasMallContent()
        else -> state.hasMineContent()
      }
    // On a switch, only a tab that already has content is reloaded. A tab with no content is not
    // loaded here.
    if (hasContent) loadCurrentTab()
  }

  fun loadCurrentTab() {
    when (state.tab) {
      PropMallTab.MALL -> loadOverview()
      else -> loadMine()
    }
  }

  fun pullRefresh() {
    // The *Now loads catch their own non-cancellation errors, so isPullRefreshing is cleared after
    // a failed load too.
    scope.launch {
      state.isPullRefreshing = true

      when (state.tab) {
        PropMallTab.MALL -> loadOverviewNow()
        else -> loadMineNow()
      }
      state.isPullRefreshing = false
    }
  }

  /** 快捷刷新：仅一个岗位时直接刷新，否则进岗位管理页。 */
  fun handleSingleJobRefresh() {
    val overview = state.overview
    val onlyJob = overview?.jobs?.firstOrNull()
    // A null totalJobs counts as one. For example, one job with a totalJobs of null refreshes
    // directly, while a totalJobs of 3 opens job management.
    if (onlyJob != null && (overview?.totalJobs ?: 1) == 1) {
      handleRefreshJob(onlyJob)
    } else {
      navigateToJobManage()
    }
  }

  fun handleRefreshJob(job: PropMallJob) {
    scope.launch {
      val quota = PropMallService.instance.fetchRefreshQuota()
      // The refresh is free when the quota is unknown, free refreshes remain, or the price is not
      // positive. With a remainingFree of 3, the tip reports 2 left, which is the count after this
      // refresh.
      if (quota == null || quota.remainingFree > 0 || quota.unitPrice <= 0) {
        val tip =
          if (quota == null || quota.remainingFree <= 0) {
            "刷新成功"
          } else {
            "刷新成功，今日还可免费刷新${(quota.remainingFree - 1).coerceAtLeast(0)}次"
          }
        doRefreshJob(job, tip)
        return@launch
      }

      // 免费次数用完且需付费时，交给页面弹出付费确认
      state.refreshPrompt = job to quota.unitPrice
    }
  }

  fun doRefreshJob(
    job: PropMallJob,
    successTip: String,
  ) {
    scope.launch {
      state.loadingTip = "刷新中..."
      try {
        // On success, the overview is reloaded in the same coroutine so the page shows the
        // refreshed job.
        APIClient.putEmpty("/jobs/${job.id}/refresh")
        state.loadingTip = null
        state.showTip(successTip)
        loadOverviewNow()
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        state.loadingTip = null
        // Real-name failures end silently without a tip.
        if (RealNameGate.isRealNameRequired(e)) return@launch
        val msg = e.message.takeIf { !it.isNullOrBlank() } ?: "刷新失败"
        // Insufficient balance hands the job to the paywall callback instead of showing the
        // message.
        if (PaywallHelper.isInsufficientBalance(e, msg)) {
          openRefreshPaywall.invoke(job)
          return@launch
        }
        state.showTip(msg)
      }
    }
  }

  fun loadOverview() {
    scope.launch { loadOverviewNow() }
  }

  suspend fun loadOverviewNow() {
    // LOADING is set only before the first success, so existing content stays visible during a
    // reload.
    if (state.overview == null) state.overviewLoad = PropMallLoad.LOADING
    state.overviewError = ""

    try {
      val (result, packages, quota) =
        coroutineScope {
          val data =
            async {
              APIClient.requestOn<PropMallOverview>(
                "GET",
                "/prop-mall/overview",
                null,
                type = OverviewResultType().type,
              )
            }
          val pkgs =
            async {
              // Cached pilot packages are reused when non-empty, which skips the fetch.
              state.pilotPackages.takeIf { it.isNotEmpty() } ?: PaywallHelper.fetchPilotPackages()
            }
          val refreshQuota = async { PropMallService.instance.fetchRefreshQuota() }
          Triple(data.await(), pkgs.await(), refreshQuota.await())
        }
      // Packages and quota are stored before the enabled check, so they are kept even when the
      // mall is disabled.
      state.pilotPackages = packages
      state.refreshQuota = quota

      if (!result.enabled) {
        state.overviewLoad = PropMallLoad.DISABLED
        handleDisabled()
        return
      }

      state.overview = result
      state.overviewLoad = PropMallLoad.READY
      state.overviewStale = false
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      val msg = e.message.takeIf { !it.isNullOrBlank() } ?: "加载失败"
      state.overviewError = msg

      // With no earlier overview the page shows an error; with one, the stale data stays and only
      // a tip appears.
      if (state.overview == null) {
        state.overviewLoad = PropMallLoad.ERROR
      } else {
        state.showTip(state.overviewError)
      }
    }
  }

  fun loadMine() {
    scope.launch { loadMineNow() }
  }

  suspend fun loadMineNow() {
    if (state.receipts == null) state.mineLoad = PropMallLoad.LOADING
    state.mineError = ""
    try {
      val result =
        coroutineScope {
          val data =
            async {
              APIClient.requestOn<PropMallReceipts>(
                "GET",
                "/prop-mall/receipts",
                null,
                type = PropMallReceiptsType().type,
              )
            }
          val quota = async { PropMallService.instance.fetchVipQuota() }
          val refreshQuota = async { PropMallService.instance.fetchRefreshQuota() }
          val pkgs =
            async {
              state.pilotPackages.takeIf { it.isNotEmpty() } ?: PaywallHelper.fetchPilotPackages()
            }
          // State is updated in await order. A failing request cancels the rest and skips the
          // remaining assignments.
          state.vipQuota = quota.await()
          state.refreshQuota = refreshQuota.await()
          state.pilotPackages = pkgs.await()
          data.await()
        }
      if (!result.enabled) {
        state.mineLoad = PropMallLoad.DISABLED
        handleDisabled()
        return
      }

      state.receipts = result
      state.mineLoad = PropMallLoad.READY
      state.mineStale = false
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      val msg = e.message.takeIf { !it.isNullOrBlank() } ?: "加载失败"
      state.mineError = msg
      if (state.receipts == null) {
        state.mineLoad = PropMallLoad.ERROR
      } else {
        state.showTip(state.mineError)
      }
    }
  }

  fun boostJob(boostType: String) {
    val jobs = state.overview?.jobs ?: emptyList()
    if (jobs.isEmpty()) {
      navigateToJobPost()
      return
    }

    // Jobs whose status is "top" are excluded, and a "low" job is preferred. For example, statuses
    // [top, normal, low] choose the low one.
    val candidates = jobs.filter { it.status != "top" }
    if (candidates.isEmpty()) {
      state.showTip("职位都在置顶中")
      return
    }

    val target = candidates.firstOrNull { it.status == "low" } ?: candidates.firstOrNull()
    // Candidates is non-empty here, so the fallback id 0 is not reached.
    onNavigate.invoke("boost_order?jobId=${target?.id ?: 0}&days=3&boostType=$boostType")
  }

  fun navigateToBoost(
    jobId: Int,
    days: Int,
  ) {
    // A non-positive day count falls back to 3 days.
    val target = if (days <= 0) 3 else days
    onNavigate.invoke("boost_order?jobId=$jobId&days=$target&boostType=top")
  }

  fun navigateToTopBoost() {
    onNavigate.invoke("boost_order?jobId=0&days=3&boostType=top")
  }

  fun navigateToJobManage() {
    onNavigate.invoke("job_manage")
  }

  fun navigateToJobPost() {
    onNavigate.invoke("job_post")
  }

  fun navigateToBenefits() {
    onNavigate.invoke("benefits_consumption")
  }

  fun navigateToVipPricing() {
    onNavigate.invoke("vip_pricing")
  }

  fun handleDisabled() {
    // The guard makes the tip and the back navigation happen once per page state.
    if (state.disabledHandled) return
    state.markDisabledHandled()
    state.showTip("功能未开放")
    scope.launch {
      // The delay leaves time for the tip to show. Because it runs in scope, cancelling the scope
      // cancels the back call as well.
      delay(1500)
      onBack.invoke()
    }
  }

  fun setOnBack(callback: () -> Unit) {
    onBack = callback
  }

  fun setOnNavigate(callback: (String) -> Unit) {
    onNavigate = callback
  }

  fun setOpenRefreshPaywall(callback: (PropMallJob) -> Unit) {
    openRefreshPaywall = callback
  }
}
