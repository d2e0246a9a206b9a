package com.valdano.app.ui.screens.order

import L1.B_2
import L1.E_2
import L1.h0_2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

import com.valdano.app.data.model.Order

class OrderPollEffect(
    private val coroutineScope: B_2,
    private val payState: androidx.compose.runtime.MutableState<PayState>,
    private val orderId: Int,
    private val orderState: androidx.compose.runtime.MutableState<Order?>,
    private val errorState: androidx.compose.runtime.MutableState<String?>,
    private val pollJobState: androidx.compose.runtime.MutableState<h0_2?>,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        // Polling starts only if the state is already Polling when the effect runs; the dispose
        // result is returned either way.
        if (payState.value == PayState.Polling) {
            // 每 5 秒重新拉取订单，直到已支付或已取消
            pollJobState.value = E_2.v(coroutineScope) {
                var keepPolling = true
                // The loop also ends when other code moves payState away from Polling.
                while (keepPolling && payState.value == PayState.Polling) {
                    E_2.i(5_000L)
                    val order = reloadOrder(orderId, orderState, errorState)
                    // A null order or any other status keeps the loop going.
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
                // With no job stored, dispose does nothing.
                pollJobState.value?.cancel(null)
            }
        }
    }
}
