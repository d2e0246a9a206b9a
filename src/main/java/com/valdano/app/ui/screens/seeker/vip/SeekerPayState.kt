/*
 * Runs a WeChat Pay purchase. start posts an order for a package, hands the returned payment to
 * WechatPayHelper, then polls the order until it is paid or cancelled, or until the attempts run
 * out. The observable paying flag is cleared on every exit. onMessage reports failures, and onPaid
 * receives paidText on success. All of the work runs in the supplied scope.
 */
package com.valdano.app.ui.screens.seeker.vip

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.SeekerOrderResult
import com.valdano.app.data.pay.WechatPayHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SeekerPayState(
    private val scope: CoroutineScope,
    private val context: Context,
    private val onPaid: suspend (message: String?) -> Unit,
    private val onMessage: (String) -> Unit
) {
    /**
     * Compose state read by the UI. This class only ever sets it to false, so setting it to true
     * is left to the caller.
     */
    var paying by mutableStateOf(false)

    /**
     * Returns as soon as the coroutine is launched. Ordering and polling continue inside scope.
     */
    suspend fun start(path: String, packageId: Int, paidText: String) {
        scope.launch {
            try {
                val result = APIClient.requestOn<SeekerOrderResult>(
                    method = "POST",
                    path = path,
                    body = mapOf("packageId" to packageId, "platform" to "app"),
                    type = object : TypeToken<SeekerOrderResult>() {}.type
                )
                val pay = result?.payment
                // A response that has no payment object is treated the same as a failed order.
                if (result == null || pay == null) {
                    paying = false
                    onMessage("下单失败，请重试")
                    return@launch
                }
                if (!WechatPayHelper.pay(context, pay)) {
                    paying = false
                    onMessage("无法调起微信支付")
                    return@launch
                }
                waitForPayment(result.order.id, paidText)
            } catch (e: CancellationException) {
                // Rethrowing keeps cancellation of scope from being reported to the user as a
                // purchase error.
                throw e
            } catch (e: Exception) {
                paying = false
                onMessage(e.message ?: "购买失败，请重试")
            }
        }
    }

    // Polls the order status every 2.5 s, up to 24 times; failed requests count as pending.
    private suspend fun waitForPayment(orderId: Int, paidText: String) {
        repeat(24) {
            kotlinx.coroutines.delay(2500)
            val order = runCatching {
                APIClient.requestOn<Order>(
                    method = "GET",
                    path = "/seeker-vip/orders/$orderId",
                    type = object : TypeToken<Order>() {}.type
                )
            }.getOrNull()
            // Any other status, including null from a failed request, falls through to the next
            // round.
            when (order?.status) {
                "paid" -> {
                    paying = false
                    onPaid(paidText)
                    return
                }
                "cancelled" -> {
                    paying = false
                    onMessage("支付已取消")
                    return
                }
            }
        }
        // After 24 rounds of 2.5 s, about 60 s in all, the result is still unknown, so the message
        // asks the user to refresh instead of reporting a failure.
        paying = false
        onMessage("支付结果确认中，请稍后刷新")
    }

}
