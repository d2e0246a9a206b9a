/*
 * Posts a cancel request for one order, then reloads that order so the shared screen state shows
 * the change, with the outcome reported through the toast state.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.VipPackage

suspend fun cancelOrderStep(
    orderId: Int,
    toast: MutableState<String?>,
    isLoading: MutableState<Boolean>,
    loadError: MutableState<String?>,
    payEnabled: MutableState<Boolean>,
    servicePhone: MutableState<String?>,
    order: MutableState<Order?>,
    matchedPackage: MutableState<VipPackage?>
) {
    try {
        // The returned Order is discarded; an Exception from this call or from the reload ends in
        // the catch.
        APIClient.post<Order>("/orders/$orderId/cancel")
        toast.value = "\u5df2\u53d6\u6d88"
        loadOrder(orderId, isLoading, loadError, payEnabled, servicePhone, order, matchedPackage)
    } catch (e: Exception) {
        toast.value = "\u53d6\u6d88\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"
    }
}
