/*
 * Renders the order at one list index as an OrderListItem and wraps its click, pay and cancel
 * handlers in action objects. The wrappers are remembered per order, so recomposition reuses them,
 * and they share the caller's pay-enabled, toast and cancelling-id holders.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.valdano.app.data.model.Order

class OrderListItemSlot(
    private val items: List<Order>,
    private val onOrderClick: (Order) -> Unit,
    private val onPay: (Order) -> Unit,
    private val payEnabled: MutableState<Boolean>,
    private val toast: MutableState<String?>,
    private val cancellingOrderId: MutableState<String?>,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Index must lie within items, or this throws; the caller must use the list's own size as
        // the item count.
        val order = items[index]
        val onClick = remember(onOrderClick, order) { OrderClickAction(onOrderClick, order) }
        OrderListItem(
            order = order,
            onClick = onClick,
            payEnabled = payEnabled.value,
            onPay = remember(onPay, order) {
                OrderPayAction(onPay, order, payEnabled, toast)
            },
            onCancel = remember(order) {
                // Keyed only by order, so if a different cancellingOrderId holder is passed later,
                // the old one stays in use.
                OrderCancelAction(order, cancellingOrderId)
            },
        )
    }
}
