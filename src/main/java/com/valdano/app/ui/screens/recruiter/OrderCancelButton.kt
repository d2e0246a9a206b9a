/*
 * Renders a text button that hides the cancel dialog and starts the order cancellation in the
 * caller's coroutine scope. The screen's state holders pass through untouched to cancelOrderStep,
 * which updates them once the request finishes.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.VipPackage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun OrderCancelButton(
    scope: CoroutineScope,
    orderId: Int,
    showCancelDialog: MutableState<Boolean>,
    toast: MutableState<String?>,
    isLoading: MutableState<Boolean>,
    loadError: MutableState<String?>,
    payEnabled: MutableState<Boolean>,
    servicePhone: MutableState<String?>,
    order: MutableState<Order?>,
    matchedPackage: MutableState<VipPackage?>,
) {
    // The click lambda is rebuilt only when scope or orderId changes; the state holders it
    // captures are the instances passed on the first composition with those keys.
    val onCancel = remember<() -> Unit>(scope, orderId) {
        {
            // Hiding the dialog before launching closes it at once instead of after the network
            // round trip.
            showCancelDialog.value = false
            scope.launch {
                cancelOrderStep(
                    orderId = orderId,
                    toast = toast,
                    isLoading = isLoading,
                    loadError = loadError,
                    payEnabled = payEnabled,
                    servicePhone = servicePhone,
                    order = order,
                    matchedPackage = matchedPackage,
                )
            }
        }
    }
    TextButton(
        onClick = onCancel
    ) {
        orderCancelLabel()
    }
}
