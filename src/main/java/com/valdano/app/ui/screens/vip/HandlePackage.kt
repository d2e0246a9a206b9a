/*
 * Handles a tap on a VIP package by checking whether the user's company is license-verified and
 * routing to the next step. It marks the package as busy, fetches the company, and then either
 * places an online order, launches a consultant request, or stores the package as unverified so
 * the screen can prompt for verification. Every outcome is reported through MutableState holders
 * that the calling screen owns and observes.
 */
package com.valdano.app.ui.screens.vip

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.VipPackage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun handlePackage(
    packageItem: VipPackage,
    pilotOnlinePay: Boolean,
    processingPackageId: MutableState<Int?>,
    unverifiedPackage: MutableState<VipPackage?>,
    onOrderCreated: (String) -> Unit,
    pilotOrdering: MutableState<Boolean>,
    pilotToast: MutableState<String?>,
    scope: CoroutineScope,
    context: Context,
    servicePhoneDisplay: MutableState<String>,
    contactPhone: MutableState<String>,
    contactPackage: MutableState<VipPackage?>
) {
    // Set before the network call so the screen can show this package as busy; it is reset at the
    // end or in the failure branch.
    processingPackageId.value = packageItem.id
    // A failed lookup shows its error, clears the busy flag and stops here without storing the
    // package.
    val mine = try {
        APIClient.request<Company>("GET", "/companies/mine", null, null, CompanyTypeToken().type)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of surfacing as an error toast.
        throw e
    } catch (e: Exception) {
        // A null or blank exception message falls back to the fixed retry text.
        pilotToast.value = e.message?.ifBlank { null } ?: "加载失败，请重试"
        processingPackageId.value = null
        return
    }
    when {
        // A null company or a null or false flag both fall through to the unverified branch.
        mine?.isLicenseVerified == true -> {
            if (pilotOnlinePay) {
                pilotOrder(
                    onOrderCreated = onOrderCreated,
                    pilotOrdering = pilotOrdering,
                    pilotToast = pilotToast,
                    packageItem = packageItem
                )
            } else {
                // Launched rather than awaited, so the busy flag below clears before the
                // consultant request completes.
                scope.launch {
                    requestConsultant(
                        false,
                        context = context,
                        packageItem = packageItem,
                        servicePhoneDisplay = servicePhoneDisplay,
                        contactPhone = contactPhone,
                        channel = "vip_recharge",
                        contactPackage = contactPackage
                    )
                }
            }
        }
        else -> unverifiedPackage.value = packageItem
    }
    processingPackageId.value = null
}
