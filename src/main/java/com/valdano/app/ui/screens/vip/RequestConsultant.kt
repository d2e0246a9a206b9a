/*
 * Resolves a phone number for the company's consultant. It then either dials the number at once
 * and posts a contact request, or stores the chosen package in contactPackage.
 */
package com.valdano.app.ui.screens.vip

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Consultant
import com.valdano.app.data.model.VipPackage
import com.valdano.app.util.AppLogger

internal suspend fun requestConsultant(
    callImmediately: Boolean,
    context: Context,
    packageItem: VipPackage,
    servicePhoneDisplay: MutableState<String>,
    contactPhone: MutableState<String>,
    channel: String,
    contactPackage: MutableState<VipPackage?>
) {
    // Fall back to the service phone when the consultant lookup fails or has no phone
    val fetchedPhone = runCatching {
        APIClient.get<Consultant>("/companies/mine/consultant").phone
    }.getOrNull()
        ?.takeIf { it.isNotBlank() }
        ?: servicePhoneDisplay.value
    // contactPhone is set before branching, so the dialed number and any later use of
    // contactPackage both see the resolved phone.
    contactPhone.value = fetchedPhone
    if (callImmediately) {
        AppLogger.callPhone(context, contactPhone.value)
        // A failed contact-request post is ignored because the call has already been placed.
        runCatching {
            APIClient.post<Any>("/companies/mine/contact-request", mapOf("channel" to channel))
        }
    } else {
        contactPackage.value = packageItem
    }
}
