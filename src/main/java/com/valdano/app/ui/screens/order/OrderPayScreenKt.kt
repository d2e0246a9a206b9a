/*
 * Suspend helpers for the order payment screen that call APIClient and report results only by
 * writing the Compose MutableState holders passed in. Loading sets the pay state, reloads the
 * order and then works out the countdown. Paying and cancelling post to the order's endpoints, and
 * their failures go into toastState.
 */
package com.valdano.app.ui.screens.order

import android.content.Context
import android.widget.Toast

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.PaymentResult


private suspend fun loadOrderAndRemainSecs(
    orderId: Int,
    payState: androidx.compose.runtime.MutableState<PayState>,
    orderState: androidx.compose.runtime.MutableState<Order?>,
    errorState: androidx.compose.runtime.MutableState<String?>,
    remainSecs: androidx.compose.runtime.MutableState<Int>
) {
    payState.value = PayState.Loading
    // A null reload ends the call here, so payState stays at Loading and remainSecs is left
    // unchanged.
    val order = reloadOrder(orderId, orderState, errorState) ?: return
    applyOrderStatus(payState, errorState, order)
    // 缺少创建时间时按 1800 秒计
    remainSecs.value = if (order.createdAt == null || order.createdAt.isBlank()) 1800 else remainingSecondsFrom(order.createdAt)
    // Timeout is set only when the status step left the order in Paying and the countdown reads
    // zero or below. For example, -5 gives Timeout, while any other pay state is kept.
    if (payState.value == PayState.Paying && readRemainSecs(remainSecs) <= 0) {
        payState.value = PayState.Timeout
    }
}

private suspend fun submitPayment(
    orderId: Int,
    context: Context,
    payState: androidx.compose.runtime.MutableState<PayState>,
    toastState: androidx.compose.runtime.MutableState<String?>,
    isSubmitting: androidx.compose.runtime.MutableState<Boolean>
) {
    try {
        // The anonymous TypeToken subclass keeps the PaymentResult type available at runtime for
        // the generic request.
        val result = APIClient.request<PaymentResult>(
            method = "POST",
            path = "/orders/$orderId/pay?platform=app",
            type = object : TypeToken<PaymentResult>() {}.type
        )
        Toast.makeText(context, "\u652F\u4ED8\u672A\u914D\u7F6E", Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        toastState.value = e.message ?: "\u53D1\u8D77\u652F\u4ED8\u5931\u8D25"
    } finally {
        // This runs on success and failure alike, so the submitting flag is always cleared.
        isSubmitting.value = false
    }
}

private suspend fun cancelOrder(
    orderId: Int,
    payState: androidx.compose.runtime.MutableState<PayState>,
    toastState: androidx.compose.runtime.MutableState<String?>
) {
    try {
        APIClient.postEmpty("/orders/$orderId/cancel")
        // Cancelled is set only after the post returns without throwing. On failure the pay state
        // is kept, and the exception message, which may be null, goes to toastState.
        payState.value = PayState.Cancelled
    } catch (e: Exception) {
        toastState.value = e.message
    }
}
