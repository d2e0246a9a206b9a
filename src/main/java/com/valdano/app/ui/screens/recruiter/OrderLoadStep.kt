/*
 * Gives order loading a step name by forwarding every argument unchanged to loadOrder and
 * returning its result.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.VipPackage

suspend fun loadOrderStep(
    orderId: Int,
    isLoading: MutableState<Boolean>,
    loadError: MutableState<String?>,
    payEnabled: MutableState<Boolean>,
    servicePhone: MutableState<String?>,
    order: MutableState<Order?>,
    matchedPackage: MutableState<VipPackage?>
) = loadOrder(orderId, isLoading, loadError, payEnabled, servicePhone, order, matchedPackage)
