/*
 * Forwards the mine screen refresh to loadMineState, passing the mutex, tenant key, store, context
 * and every state holder through unchanged. The site fields and the resume, stats, quota, company,
 * consultant and prompt holders are passed as MutableState, so the callee can write them. Login,
 * role and user come as read-only State.
 */
package com.valdano.app.ui.screens.mine

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Consultant
import com.valdano.app.data.model.HrStats
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.User
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.model.VipQuota
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.sync.Mutex

/**
 * Because it is a suspend function, it runs only inside a coroutine, and it returns only when
 * loadMineState returns. The Mutex is passed through as is, so callers that share one instance
 * share whatever locking loadMineState does with it.
 */
internal suspend fun syncMineScreen(
    refreshMutex: Mutex,
    tenantKey: String,
    userStore: UserStore,
    siteCompany: MutableState<String>,
    siteIcpNumber: MutableState<String>,
    siteServicePhone: MutableState<String>,
    siteReportPhone: MutableState<String>,
    siteServiceWorkTime: MutableState<String>,
    siteAppFilingCode: MutableState<String>,
    sitePublicSecurityRecord: MutableState<String>,
    siteBusinessLicenseCode: MutableState<String>,
    siteBusinessLicenseImage: MutableState<String>,
    siteHumanResourceLicense: MutableState<String>,
    siteResourcesServiceImage: MutableState<String>,
    siteTelecomLicense: MutableState<String>,
    siteValueAddedTelecomImage: MutableState<String>,
    isLoggedIn: State<Boolean>,
    currentRole: State<UserRole?>,
    user: State<User?>,
    showSeekingStatusPrompt: MutableState<Boolean>,
    recruiterCompany: MutableState<Company?>,
    consultant: MutableState<Consultant?>,
    context: Context,
    resume: MutableState<Resume?>,
    seekerStats: MutableState<Map<String, Any>?>,
    vipQuota: MutableState<VipQuota?>,
    hrStats: MutableState<HrStats?>,
) {
    // Arguments are positional, so adding or reordering a parameter must be done the same way in
    // both lists. Swapping neighbouring MutableState<String> site fields would still compile and
    // would silently route values into the wrong holder.
    loadMineState(
        refreshMutex,
        tenantKey,
        userStore,
        siteCompany,
        siteIcpNumber,
        siteServicePhone,
        siteReportPhone,
        siteServiceWorkTime,
        siteAppFilingCode,
        sitePublicSecurityRecord,
        siteBusinessLicenseCode,
        siteBusinessLicenseImage,
        siteHumanResourceLicense,
        siteResourcesServiceImage,
        siteTelecomLicense,
        siteValueAddedTelecomImage,
        isLoggedIn,
        currentRole,
        user,
        showSeekingStatusPrompt,
        recruiterCompany,
        consultant,
        context,
        resume,
        seekerStats,
        vipQuota,
        hrStats,
    )
}
