/*
 * Drives the job-boost purchase on a shared BoostOrderState: loading the overview, placing a top
 * order paid with coins, and settling an unpaid difference through WeChat pay. Every method reads
 * and writes that state, which the screen observes. submit and payConfirmed hold submitting for
 * their whole coroutine, so a second tap is ignored and reloadIfReady stays idle. An order that
 * still needs payment is kept in BoostShortfallMemo, so a repeat submit with the same job, days
 * and boost type pays that order instead of creating another. After WeChat returns, the result is
 * read back from the server by polling.
 */
package com.valdano.app.ui.screens.vip

import android.content.Context
import androidx.lifecycle.Lifecycle
import app.paywall.fetchServiceInfo
import app.paywall.payByWechat
import app.paywall.reportOnlinePayUnavailable
import app.paywall.CallState
import app.paywall.OverviewResultType
import app.paywall.PaywallHelper
import app.paywall.PropMallService
import app.paywall.TopOrderResultType
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.PropMallOverview
import com.valdano.app.data.model.PropMallTopOrderResult
import com.valdano.app.data.model.PropMallTopOrderStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.math.abs

/**
 * promotion 下单 / 补差支付 / 概览刷新驱动。
 */
class BoostOrderFlow(
    private val state: BoostOrderState,
    private val scope: CoroutineScope,
) {
    /**
     * Called 1.5 seconds after the feature-disabled toast.
     */
    var onBack: () -> Unit = {}

    /**
     * Receives the boosted job id. Both success paths call it after a short delay so the toast can
     * show first.
     */
    var onTopSucceeded: (jobId: Int) -> Unit = {}

    fun reloadIfReady() {
        if (!state.submitting && state.load == PropMallLoad.READY) reload()
    }

    fun reload() {
        scope.launch { loadOverview() }
    }

    suspend fun loadOverview() {
        // LOADING is set only on the first load. A later refresh keeps the current overview on
        // screen, and a later error leaves load READY with errorText set.
        if (state.overview == null) state.load = PropMallLoad.LOADING
        state.errorText = ""
        try {
            val path = if (state.focusJobId > 0) "/prop-mall/overview?jobId=${state.focusJobId}" else "/prop-mall/overview"
            val overview = APIClient.requestOn<PropMallOverview>("GET", path, null, type = OverviewResultType().type)
            if (!overview.enabled) {
                state.load = PropMallLoad.DISABLED
                state.toast = "功能未开放"
                // Returns before storing the overview, so state.overview keeps its previous value.
                delay(1500); onBack(); return
            }
            state.overview = overview
            state.load = PropMallLoad.READY
            // Preselects the first eligible job when the picker is open and nothing is chosen. An
            // empty list leaves selectedJobId at 0, which submit rejects.
            if (state.showPicker && state.selectedJobId == 0) {
                state.eligibleJobs.firstOrNull()?.let { state.selectedJobId = it.id }
            }
            // shownReported makes the shown event fire once per state object, not once per
            // refresh.
            if (!state.shownReported) {
                state.shownReported = true
                PaywallHelper.trackEvent("top", "shown")
            }
            // The pay gate is fetched only when something is owed and no gate is cached yet.
            if (state.payGate == null && state.unpaidAmount > 0) state.payGate = fetchServiceInfo()
        } catch (e: CancellationException) { throw e } catch (e: Exception) {
            state.errorText = e.message?.takeIf { it.isNotBlank() } ?: "加载失败"
            if (state.overview == null) state.load = PropMallLoad.ERROR
        }
    }

    fun submit(context: Context, lifecycle: Lifecycle) {
        if (state.submitting) return
        if (state.selectedJobId == 0) { state.toast = "请先选择要置顶的职位"; return }
        state.submitting = true
        // submitting is cleared in finally, so a failure or cancellation still re-enables submit.
        scope.launch { try { submitNow(context, lifecycle) } finally { state.submitting = false } }
    }

    private suspend fun submitNow(context: Context, lifecycle: Lifecycle) {
        // 余额看似足够时先刷新概览，确认余额与价格都没变再下单
        if (state.unpaidAmount <= 0.0) {
            // Example: with a snapshot of 30.0 and a refreshed total of 30.5, the difference is
            // more than 0.001, so the user is asked to confirm instead of ordering at the new
            // price.
            val snapAmount = state.totalPrice
            state.loadingText = "处理中..."
            try { loadOverview() } finally { state.loadingText = null }
            // loadOverview swallows its errors, so failure is detected from load and errorText.
            if (state.load != PropMallLoad.READY || state.errorText.isNotEmpty()) return
            if (state.unpaidAmount > 0 || abs(state.totalPrice - snapAmount) > 0.001) {
                if (state.unpaidAmount > 0) {
                    reportOnlinePayUnavailable()
                    state.toast = "在线支付暂未开放，可在微信小程序内完成支付"
                } else {
                    state.toast = "余额或价格有变化，请确认后再提交"
                }
                return
            }
        }
        // Values are captured once, so the request and the memo match even if the selection
        // changes while this suspends.
        val jobId = state.selectedJobId; val days = state.days; val bt = state.boostType
        val sum = state.unpaidAmount
        // When the gate is off, ensureSitePayEnabled stores the service phone and no order is
        // placed.
        if (sum > 0.0 && !ensureSitePayEnabled()) return
        // A remembered order is reused only while both its order and its action are still pending.
        // Otherwise the memo is cleared and a new order is created.
        BoostShortfallMemo.getMatching(jobId, days, bt)?.let { shortfall ->
            val st = PropMallService.instance.fetchTopOrderStatus(shortfall.orderId)
            if (st?.orderStatus == "pending" && st.actionStatus == "pending") {
                payShortfall(context, lifecycle, shortfall, sum); return
            }
            BoostShortfallMemo.clearLastFor(shortfall.orderId)
        }
        state.loadingText = "处理中..."
        val r: PropMallTopOrderResult = try {
            APIClient.requestOn("POST", "/prop-mall/top-orders",
                body = mapOf("jobId" to jobId, "days" to days, "boostType" to bt),
                type = TopOrderResultType().type)
        } catch (e: CancellationException) { throw e } catch (e: Exception) {
            state.toast = e.message?.takeIf { it.isNotBlank() } ?: "操作失败"
            return
        } finally { state.loadingText = null }
        // Coins mode completes at once. The callback runs in its own coroutine, so submitting is
        // released before it fires.
        if (r.mode == "coins") { state.toast = "置顶成功"; scope.launch { delay(1200); onTopSucceeded(jobId) }; return }
        // Any other mode, or pay mode without an order id, ends without a toast.
        if (r.mode == "pay" && r.orderId > 0) {
            val sf = UnpaidShortfall(r.orderId, jobId, days, bt, r.amount)
            BoostShortfallMemo.last = sf
            payShortfall(context, lifecycle, sf, sum)
        }
    }

    fun payConfirmed(context: Context, lifecycle: Lifecycle, pending: BoostPayConfirm) {
        if (state.submitting) return
        // The remembered job id is used only when the memo belongs to this order. Otherwise the
        // current selection is used.
        val recharge = BoostShortfallMemo.last?.let { if (it.orderId == pending.orderId) it else null }
        val targetJobId = recharge?.jobId ?: state.selectedJobId
        state.submitting = true
        scope.launch { try { payDifference(context, lifecycle, pending.orderId, pending.amount, targetJobId) } finally { state.submitting = false } }
    }

    suspend fun payDifference(context: Context, lifecycle: Lifecycle, orderId: Int, difference: Double, targetJobId: Int) {
        PaywallHelper.trackEvent("top", "click_recharge", amount = difference)
        var wechatErr: String? = null
        // A thrown error is treated like an unfinished payment and its message is kept for the
        // toast, so the server is still asked whether the order was paid.
        val outcome: CallState = try { payByWechat(context, lifecycle, orderId) } catch (e: CancellationException) { throw e }
            catch (e: Exception) { wechatErr = e.message?.takeIf { it.isNotBlank() } ?: "支付失败，请重试"; CallState.NOT_COMPLETED }
        // NOT_LAUNCHED returns without a toast.
        if (outcome == CallState.NOT_LAUNCHED) return
        if (outcome == CallState.NOT_COMPLETED) {
            val st = PropMallService.instance.fetchTopOrderStatus(orderId)
            // A null status counts as unpaid here.
            if (st?.orderStatus != "paid") {
                if (st?.orderStatus == "cancelled" || st?.orderStatus == "refunded") BoostShortfallMemo.clearLastFor(orderId)
                state.toast = wechatErr ?: "支付未完成，可重新支付"
                return
            }
        }
        state.loadingText = "确认支付结果..."
        val status: PropMallTopOrderStatus? = try { pollTopOrder(orderId) } finally { state.loadingText = null }
        // The memo is kept while the order is still pending, so the same order can be paid again.
        if (status != null && status.orderStatus != "pending") BoostShortfallMemo.clearLastFor(orderId)
        if (status?.actionStatus == "done") {
            PaywallHelper.trackEvent("top", "paid", amount = difference)
            state.toast = "置顶成功"; scope.launch { delay(1200); onTopSucceeded(targetJobId) }
        } else if (status?.actionStatus == "failed") {
            PaywallHelper.trackEvent("top", "paid", amount = difference)
            state.failDialog = status.failReason?.takeIf { it.isNotBlank() } ?: "置顶没有成功，支付的钱已按 1 元 = 1 币充进招聘币余额"
            loadOverview()
        } else if (status?.orderStatus == "paid") {
            PaywallHelper.trackEvent("top", "paid", amount = difference)
            state.toast = "支付成功，置顶处理中"; delay(1500); onTopSucceeded(targetJobId)
        } else if (status?.orderStatus == "cancelled" || status?.orderStatus == "refunded") {
            state.toast = "订单已关闭，请重新下单"
        } else {
            state.toast = "支付结果确认中，请稍后在「我的道具」查看"
        }
    }

    suspend fun payShortfall(context: Context, lifecycle: Lifecycle, shortfall: UnpaidShortfall, difference: Double) {
        // Reports online pay as unavailable and shows the toast only when the site pay gate is on.
        // In every case it then refreshes the overview so the owed amount is current.
        if (ensureSitePayEnabled()) { reportOnlinePayUnavailable(); state.toast = "在线支付暂未开放，可在微信小程序内完成支付" }
        loadOverview()
    }

    // 每 1.5 秒查询一次订单状态，最多 20 秒；返回最后一次拿到的状态
    suspend fun pollTopOrder(orderId: Int): PropMallTopOrderStatus? {
        // Example: requests at 0, 1.5, …, 19.5 seconds give at most 14 polls, and slow requests
        // lower that count.
        val deadline = System.currentTimeMillis() + 20_000L
        var latest: PropMallTopOrderStatus? = null
        while (System.currentTimeMillis() < deadline) {
            // A null response keeps the previous status, so the result is the last status actually
            // received, or null if none was.
            PropMallService.instance.fetchTopOrderStatus(orderId)?.let { latest = it }
            latest?.let {
                if (it.actionStatus == "done" || it.actionStatus == "failed" || it.orderStatus == "cancelled" || it.orderStatus == "refunded") return it
            }
            delay(1500)
        }
        return latest
    }

    suspend fun ensureSitePayEnabled(): Boolean {
        // The gate is fetched once and cached in state, and later calls reuse it.
        val gate = state.payGate ?: fetchServiceInfo().also { state.payGate = it }
        if (gate.isEnabled) return true
        // contactPhone is set only when pay is off, for the screen to show.
        state.contactPhone = gate.servicePhone
        return false
    }
}
