package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Order

/** An order card of the list, as [OrderListItemSlot] draws it. */
@Composable
fun OrderListItem(order: Order, onClick: () -> Unit, payEnabled: Boolean, onPay: () -> Unit, onCancel: () -> Unit) =
    showOrderItem(order, onClick, payEnabled, onPay, onCancel)

/** A tap on an order card opens it. */
class OrderClickAction(private val onOrderClick: (Order) -> Unit, private val order: Order) : () -> Unit {
    override fun invoke() = onOrderClick(order)
}

/** 去支付: pays the order while online payment is open, else says that it is off. */
class OrderPayAction(
    private val onPay: (Order) -> Unit,
    private val order: Order,
    private val payEnabled: MutableState<Boolean>,
    private val toast: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        if (payEnabled.value) onPay(order) else toast.value = "在线支付暂不可用"
    }
}

/** 取消订单: marks the order as the one to cancel; the list cancels it, one order at a time. */
class OrderCancelAction(private val order: Order, private val cancellingOrderId: MutableState<String?>) : () -> Unit {
    override fun invoke() {
        if (cancellingOrderId.value == null) cancellingOrderId.value = order.id.toString()
    }
}
