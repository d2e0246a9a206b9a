/*
 * Drives a recharge payment step through shared Compose states. run loads service info once and
 * either shows a service phone or reports online pay as unavailable. purchase creates an order,
 * launches WeChat pay, asks the server when the outcome is unclear, waits for confirmation and
 * reports results through toast and loading text. Both end by dismissing the progress indicator
 * through dismissState.
 */
package app.paywall

import android.content.Context
import androidx.compose.runtime.MutableState
import app.paywall.fetchServiceInfo
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.RechargeTier
import java.util.concurrent.CancellationException

internal class RechargePaymentFlow(
    private val tier: RechargeTier,
    private val context: Context,
    private val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    private val onPaid: () -> Unit,
    private val onRefresh: () -> Unit,
    private val orderState: MutableState<ServiceInfo?>,
    private val paymentInfoState: MutableState<String?>,
    private val loadingState: MutableState<String?>,
    private val toastState: MutableState<String?>,
    private val dismissState: MutableState<Boolean>,
) {
    suspend fun run() {
        try {
            // Reuses the cached info in orderState, so only the first run fetches and stores it.
            val info = orderState.value ?: fetchServiceInfo().also { orderState.value = it }
            if (!info.isEnabled) {
                paymentInfoState.value = info.servicePhone
            } else {
                reportOnlinePayUnavailable()
            }
        } finally {
            ProgressHelper.dismiss(dismissState)
        }
    }

    private suspend fun purchase(createOrder: suspend () -> Order) {
        try {
            val orderId = try {
                createOrder().id
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                toastState.value = e.message?.ifBlank { "下单失败，请重试" } ?: "下单失败，请重试"
                return
            } finally {
                // Clears the loading text whether order creation succeeds, throws or returns
                // early.
                loadingState.value = null
            }
            // A non-positive id counts as a failed order and never reaches the payment call.
            if (orderId <= 0) {
                toastState.value = "下单失败，请重试"
                return
            }
            var failureMessage: String? = null
            val launchResult = try {
                payByWechat(context, lifecycleOwner.lifecycle, orderId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                failureMessage = e.message?.ifBlank { "支付失败，请重试" } ?: "支付失败，请重试"
                // A thrown launch error is handled like an unfinished payment, so the server is
                // still asked below. The saved message shows only if the order turns out unpaid.
                CallState.NOT_COMPLETED
            }
            // NOT_LAUNCHED ends quietly, with no toast.
            if (launchResult == CallState.NOT_LAUNCHED) {
                return
            }
            // Outcome unknown on the client: ask the server whether the order got paid
            if (launchResult == CallState.NOT_COMPLETED) {
                val pay = PropMallService.defaultInstance.fetchOrderStatus(orderId)
                if (pay != "paid") {
                    toastState.value = failureMessage ?: "支付未完成，可重新支付"
                    return
                }
            }
            loadingState.value = "确认到账..."
            val paid = try {
                // A false result means payment is not yet confirmed, which gets a softer toast
                // rather than an error.
                PropMallService.defaultInstance.waitForOrderPaid(orderId, 10000L, 1500L)
            } finally {
                loadingState.value = null
            }
            if (paid) {
                PaywallHelper.trackEvent("package", "paid", amount = tier.price)
                toastState.value = "充值成功"
            } else {
                toastState.value = "支付结果确认中，稍后刷新查看"
            }
            // Both callbacks run whether or not payment was confirmed, so the caller refreshes in
            // either case.
            onPaid()
            onRefresh()
        } finally {
            ProgressHelper.dismiss(dismissState)
        }
    }
}
