package com.valdano.app.ui.screens.mine

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.valdano.app.data.account.AccountSwitcher
import com.valdano.app.data.model.User
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.ProfileSyncMode
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.coroutineContext

// Refreshes the mine page's cached data when the page is activated, guarded by a mutex.
private suspend fun refreshForActivation(
    mutex: Mutex,
    tenantKey: String,
    store: UserStore,
    consultantOnlineRaw: MutableState<String?>,
    pageVisitCount: MutableState<Int?>,
    onlineCount: MutableState<Int?>,
    siteLogoUrl: MutableState<String?>,
    siteName: MutableState<String?>,
    siteSubtitle: MutableState<String?>,
    jobCount: MutableState<Int?>,
    applyCount: MutableState<Int?>,
    offerCount: MutableState<Int?>,
    interviewCount: MutableState<Int?>,
    onboardCount: MutableState<Int?>,
    publicMemberLegal: MutableState<MemberLegal?>,
    publicSecurity: MutableState<

            Pair<String?, String?>?>,
    screenVisible: androidx.compose.runtime.State<Boolean>,
    currentRole: androidx.compose.runtime.State<UserRole?>,
    currentUser: androidx.compose.runtime.State<User?>,
    recruiterCompanyProfile: MutableState<CompanyProfile?>,
    companyTodayTrendOverride: MutableState<CompanyTodayTrendSummary?>,
    companyTrendPeriodOverride: MutableState<CompanyTrendsResponse?>,
    context: Context,
    myDeliveryCount: MutableState<Int?>,
    seekerTodayTrendOverride: MutableState<SeekerJobTrendTodaySummary?>,
    recruiterCredit: MutableState<RecruiterCreditSummary?>,
    recruiterTeamUsage: MutableState<TeamCreditUsageSummary?>
) {
    // The mutex serializes overlapping activations so cache checks and writes don't interleave.
    mutex.withLock {
        loadSiteSettings(
            consultantOnlineRaw,
            pageVisitCount,
            onlineCount,
            siteLogoUrl,
            siteName,
            siteSubtitle,
            jobCount,
            applyCount,
            offerCount,
            interviewCount,
            onboardCount,
            publicMemberLegal,
            publicSecurity
        )
        coroutineContext.ensureActive()

        // 无 mine 页面运行时：保留站点设置，跳过账号级懒刷新
        if (!getBooleanState(screenVisible)) return@withLock

        val now = System.currentTimeMillis()
        val forceReloadAt = MineRefreshSignal.getForceReloadAt()
        val effectiveRole = currentRole.value
        val effectiveRoleKey = effectiveRole?.value
        val effectiveUserId = currentUser.value?.id

        // Drop the cache when it was loaded for another user
        if (MinePageCache.getLoadedUserId() != null && MinePageCache.getLoadedUserId() != effectiveUserId) {
            MinePageCache.clear()
        }

        // A reload signal newer than the last fetch forces a refresh. It is cleared only after a
        // fetch succeeds, so a failed load retries on the next activation.
        val forceReload = forceReloadAt > MinePageCache.getLastFetchTime()
        // Cache stays valid for 300_000 ms (5 minutes). It also needs the same role and user, and
        // for recruiters the same tenant key.
        val cacheFresh =
            !forceReload &&
            (currentRole.value != UserRole.RECRUITER || MinePageCache.getConsultantTenantKey() == tenantKey) &&
            MinePageCache.getLoadedRole() == effectiveRoleKey &&
            MinePageCache.getLoadedUserId() == effectiveUserId &&
            (now - MinePageCache.getLastFetchTime()) <= 300_000L

        if (!cacheFresh) {
            // 先强刷本地 profile，保留当前角色
            store.syncProfileNow(com.valdano.app.data.store.ProfileSyncMode.PRESERVE_CURRENT_ROLE)
            coroutineContext.ensureActive()

            // Read the role again after the profile sync, since the sync may have changed it from
            // the value checked above.
            val roleForLoad = store.currentRole.value
            val fetched = if (roleForLoad == UserRole.RECRUITER) {
                loadRecruiterCoreData(
                    tenantKey,
                    recruiterCompanyProfile,
                    companyTodayTrendOverride,
                    companyTrendPeriodOverride,
                )
                coroutineContext.ensureActive()
                true
            } else {
                loadSeekerData(
                    context,
                    myDeliveryCount,
                    recruiterCompanyProfile,
                    seekerTodayTrendOverride
                )
            }
            coroutineContext.ensureActive()

            // Cache stamps are written only on a successful load. The recruiter branch always
            // counts as fetched.
            if (fetched) {
                // Uses the time taken before loading, so cache age counts from when the refresh
                // began.
                MinePageCache.setLastFetchTime(now)
                MinePageCache.setLoadedRole(store.currentRole.value?.value)
                MinePageCache.setLoadedUserId(store.userInfo.value?.id)
                if (forceReload) {
                    MineRefreshSignal.clearForceReload()
                }
            }
        }

        // This runs even when the cache is fresh, so recruiter quota and session sync happen on
        // every activation. Other roles drop any recruiter session.
        if (store.currentRole.value != UserRole.RECRUITER) {
            AccountSwitcher.clearRecruiterSession()
            return@withLock
        }
        loadRecruiterQuotaAndStats(recruiterCredit, recruiterTeamUsage)
        AccountSwitcher.syncRecruiterSession(store)
    }
}
