package com.valdano.app.ui.screens.order

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Order
import java.util.concurrent.CancellationException

/**
 * The pay page's order fetch in the form its effects call: the order goes to [orderState]; a failure
 * is kept in [errorState] and reported as null.
 */
internal suspend fun reloadOrder(orderId: Int, orderState: MutableState<Order?>, errorState: MutableState<String?>): Order? =
    try {
        APIClient.get<Order>(path = "/orders/$orderId").also { orderState.value = it }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        errorState.value = e.message
        null
    }

/** The page's state for the server's order status: only pending, paid and cancelled are known. */
internal fun applyOrderStatus(payState: MutableState<PayState>, errorState: MutableState<String?>, order: Order) {
    payState.value = when (order.status) {
        "pending" -> PayState.Paying
        "paid" -> PayState.Success
        "cancelled" -> PayState.Cancelled
        else -> {
            errorState.value = "订单状态异常"
            PayState.Error
        }
    }
}

internal fun readRemainSecs(remainSecs: MutableState<Int>): Int = remainSecs.value
