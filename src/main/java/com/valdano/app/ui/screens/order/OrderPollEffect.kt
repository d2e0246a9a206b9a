/*
 * Serves as the body of a Compose DisposableEffect and starts a repeating order refresh while the
 * pay screen is in Polling. The launched job is stored in pollJobState, so the returned dispose
 * can cancel it when the effect leaves or restarts.
 */
package com.valdano.app.ui.screens.order

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.valdano.app.data.model.Order

class OrderPollEffect(
    private val coroutineScope: CoroutineScope,
    private val payState: androidx.compose.runtime.MutableState<PayState>,
    private val orderId: Int,
    private val orderState: androidx.compose.runtime.MutableState<Order?>,
    private val errorState: androidx.compose.runtime.MutableState<String?>,
    private val pollJobState: androidx.compose.runtime.MutableState<Job?>,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        if (payState.value == PayState.Polling) {
            // 每 5 秒重新拉取订单，直到已支付或已取消
            pollJobState.value = coroutineScope.launch {
                var keepPolling = true
                // The loop also ends when another writer moves payState off Polling, which is
                // checked before each wait.
                while (keepPolling && payState.value == PayState.Polling) {
                    // Waiting first means the first reload comes 5 seconds after the start.
                    delay(5_000L)
                    // A null order or any other status keeps the loop polling.
                    val order = reloadOrder(orderId, orderState, errorState)
                    if (order?.status == "paid") {
                        payState.value = PayState.Success
                        keepPolling = false
                    } else if (order?.status == "cancelled") {
                        payState.value = PayState.Cancelled
                        keepPolling = false
                    }
                }
            }
        }
        return object : DisposableEffectResult {
            override fun dispose() {
                // This cancels whatever job pollJobState holds, which may be one from an earlier
                // run if this run started outside Polling.
                pollJobState.value?.cancel(null)
            }
        }
    }
}
