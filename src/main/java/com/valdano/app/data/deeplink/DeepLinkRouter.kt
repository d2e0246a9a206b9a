/*
 * Maps an incoming URI to a navigation route, navigates there and returns whether the link was
 * handled. Web links count only when their host matches the host of AppEnv.siteOrigin; other
 * schemes read the target from the host or the path. The first component picks the route, and
 * detail routes take the second component as a numeric id. Links in the app's own scheme may then
 * report a push click, or switch account or role and return early. Routes of the other role fall
 * back to home, some routes queue extra data through PushNavigationRequests, and tab routes use
 * tab navigation. setActiveRole should run first, because the role decides the home route and the
 * tab set.
 */
package com.valdano.app.data.deeplink

import android.net.Uri
import androidx.navigation.NavHostController
import app.deeplink.RoleSwitchCallback
import app.model.ActionRunner
import app.model.AppConfig
import app.navigation.AppRoutes
import app.navigation.Routes
import app.navigation.navigateSafely
import com.valdano.app.data.account.AccountSwitcher
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.push.PushRouting
import com.valdano.app.data.store.ApplyInboxStore
import com.valdano.app.data.store.UserStore

object DeepLinkRouter {
    @Volatile
    private var activeRole: UserRole? = null

    fun setActiveRole(role: UserRole?) {
        activeRole = role
    }

    /**
     * Returns true if the link was handled.
     */
    @JvmStatic
    fun handleDeepLink(
        uri: Uri,
        navController: NavHostController,
        userStore: UserStore?
    ): Boolean {
        // The role is read once so every check below uses the same value; null is treated like any
        // non-recruiter role.
        val role = activeRole
        val defaultHomeRoute = if (role == UserRole.RECRUITER) "talents" else "jobs"
        val tabRouteSet = if (role == UserRole.RECRUITER) {
            setOf("talents", "job_manage", "messages", "mine")
        } else {
            setOf("jobs", "messages", "mine")
        }
        val scheme = uri.scheme
        val firstComponent: String?
        val second: String?
        when (scheme) {
            "http", "https" -> {
                val host = uri.host ?: ""
                val apiHost = Uri.parse(AppEnv.siteOrigin).host ?: ""
                // Web links on another host are unhandled (false), as is a bare origin with no
                // path segments.
                if (host != apiHost) return false
                val pathSegments = uri.pathSegments.takeIf { it.isNotEmpty() } ?: return false
                firstComponent = pathSegments[0]
                second = pathSegments.getOrNull(1)
            }
            else -> {
                firstComponent = if (uri.host.isNullOrEmpty()) {
                    val path = uri.pathSegments
                    path.getOrNull(0)
                } else {
                    uri.host
                }
                second = if (uri.host.isNullOrEmpty()) {
                    uri.pathSegments.getOrNull(1)
                } else {
                    uri.pathSegments.firstOrNull()
                }
            }
        }

        // Detail cases need a numeric second component. For jobs/abc, toIntOrNull is null, so the
        // route is null and the link is unhandled. talents and announcements fall back to their
        // list routes instead.
        val route = when (firstComponent) {
            "home" -> defaultHomeRoute
            "jobs" -> second?.toIntOrNull()?.let { Routes.jobDetailRoute(it, null, 0, null, false) }
            "job-list" -> "jobs"
            "talents" -> second?.toIntOrNull()?.let {
                Routes.talentDetailRoute(it, null, null, null, uri.getQueryParameter("applicationId")?.toIntOrNull())
            } ?: "talents"
            "messages" -> {
                // The sub-path selects which part of the messages screen to open.
                when (second) {
                    "viewed" -> PushNavigationRequests.requestMessagesViewed()
                    "chat" -> PushNavigationRequests.requestMessagesChat()
                    else -> Unit
                }
                "messages"
            }
            "apply-inbox" -> {
                // A prefs read that throws counts as false. Without the inbox, a numeric id opens
                // talent detail, and anything else opens applications_received.
                val pushCenterDeployed = ApplyInboxStore.isReady() ||
                    runCatching { ApplyInboxStore.prefs().getBoolean("last_enabled", false) }
                        .getOrDefault(false)
                if (pushCenterDeployed) {
                    PushNavigationRequests.requestMessagesApply()
                    "messages"
                } else {
                    second?.toIntOrNull()?.let {
                        Routes.talentDetailRoute(it, null, null, null, uri.getQueryParameter("applicationId")?.toIntOrNull())
                    } ?: "applications_received"
                }
            }
            "seeker-vip" -> "seeker_vip"
            "seeker-props" -> "seeker_vip_props"
            "seeker-data-report" -> "seeker_vip_data_report"
            "seeker-job-express" -> "seeker_vip_job_express"
            "seeker-job-alert" -> "seeker_job_alert"
            "nearby-jobs" -> "nearby_jobs"
            "applications" -> "my_applications"
            "received-applications" -> "applications_received"
            "chat" -> second?.toIntOrNull()?.let { Routes.chatDetailRoute(it, null, null, 0) }
            "companies" -> second?.toIntOrNull()?.let { "company_detail/$it" }
            "company-verify" -> "company_verify"
            // 公告 / 加V / 简历库 / 文章 / 专题
            "announcements" -> second?.toIntOrNull()
                ?.let { "announcement_detail/$it" }
                ?: "announcement_list"
            "vip-pricing" -> "vip_pricing"
            "resume-list" -> "resume_list"
            "articles" -> second?.toIntOrNull()?.let { "article_detail/$it" }
            "topics" -> second?.toIntOrNull()?.let { "topic_detail/$it" }
            "job-manage" -> "job_manage"
            else -> null
        }

        // Every path past here returns true, including the early returns after an account or role
        // switch.
        if (route != null) {
            if (scheme == AppConfig.appSlug) {
                runCatching { uri.getQueryParameter("pushType") }.getOrNull()?.let(PushRouting::reportClickIfNeeded)
            }
            // 指定 asAccount 时先切换账号。
            if (userStore != null && scheme == AppConfig.appSlug) {
                val targetAccountId = runCatching { uri.getQueryParameter("asAccount") }
                    .getOrNull()
                    ?.toIntOrNull()
                // A positive asAccount id passes the whole URI to AccountSwitcher and ends this
                // call without navigating; 0 or a non-number is ignored.
                if (targetAccountId != null && targetAccountId > 0) {
                    AccountSwitcher.switchAccount(uri, targetAccountId, userStore)
                    return true
                }
            }
            // 指定 role 且与当前角色不一致时先切换角色。
            if (userStore != null && scheme == AppConfig.appSlug) {
                val desiredRole = runCatching { uri.getQueryParameter("role") }
                    .getOrNull()
                    ?.let { UserRole.fromValue(it) }
                // The role switch needs a logged-in user, a stored access token and a role
                // different from currentRole; otherwise routing continues under the current role.
                if (desiredRole != null && userStore.isLoggedIn.value) {
                    val hasToken = TokenManager.hasAccessToken()
                    if (hasToken && desiredRole != userStore.currentRole.value) {
                        // 重建 URI 但剔除 `role` / `pushType` query。
                        val cleaned = uri.buildUpon().clearQuery().apply {
                            uri.queryParameterNames
                                .filter { it != "role" && it != "pushType" }
                                .forEach { name ->
                                    uri.getQueryParameters(name).forEach { value ->
                                        appendQueryParameter(name, value)
                                    }
                                }
                        }.build()
                        userStore.setRole(
                            desiredRole,
                            ActionRunner(1, desiredRole, cleaned),
                            RoleSwitchCallback(firstComponent, 0)
                        )
                        return true
                    }
                }
            }
            // Routes that belong to the other role fall back to the home tab.
            val recruiterOnlyRoutes = setOf(
                "job_manage", "applications_received", "talents", "company_verify", "vip_pricing"
            )
            val seekerOnlyRoutes = setOf(
                "my_applications", "nearby_jobs", "jobs", "seeker_vip_job_express",
                "seeker_vip_data_report", "seeker_job_alert", "resume_list", "seeker_vip", "seeker_vip_props"
            )
            val isRecruiter = role == UserRole.RECRUITER
            // A recruiter following seeker-vip gets seeker_vip, which is seeker-only, so the link
            // lands on talents. Detail routes such as company_detail/7 are in neither set and pass
            // through.
            val routeWithRole = if ((isRecruiter && route in seekerOnlyRoutes) ||
                (!isRecruiter && route in recruiterOnlyRoutes)
            ) {
                defaultHomeRoute
            } else {
                route
            }
            // Extras are queued only for the final route: a seeker sent from job_manage back to
            // jobs queues no topRenewJobId.
            if (routeWithRole == "job_manage") {
                // 仅 job_manage 落地才传递 topRenewJobId；其他路由忽略。
                runCatching { uri.getQueryParameter("topRenewJobId") }.getOrNull()
                    ?.toIntOrNull()?.takeIf { it > 0 }?.let {
                        PushNavigationRequests.requestTopRenew(it)
                    }
            }
            if (routeWithRole == "talents") {
                runCatching { uri.getQueryParameter("talentJobId") }.getOrNull()
                    ?.toIntOrNull()?.takeIf { it > 0 }
                    ?.let(PushNavigationRequests::requestTalentJob)
            }
            if (routeWithRole == "nearby_jobs") {
                // If NearbyPushFilter.fromUri throws, the filter is skipped and navigation still
                // happens.
                runCatching { NearbyPushFilter.fromUri(uri) }.getOrNull()
                    ?.let(PushNavigationRequests::requestNearby)
            }
            // Tab routes are opened directly unless they require login and no token is present.
            if (routeWithRole in tabRouteSet) {
                // Without a token, a tab route that AppRoutes knows goes through navigateSafely
                // instead of the popUpTo tab navigation below.
                val needsLogin = AppRoutes.isKnownRoute(routeWithRole) &&
                    TokenManager.getToken("access_token").isNullOrBlank()
                if (needsLogin) {
                    navigateSafely(navController, routeWithRole)
                } else {
                    // Tab switches pop to the graph's root, saving and restoring state, so each
                    // tab keeps its own back stack. The start destination ("loading") has left the
                    // stack by then. launchSingleTop avoids stacking the same tab.
                    navController.navigate(routeWithRole) {
                        popUpTo(navController.graph.id) {
                            saveState = true
                        }
                        launchSingleTop = true
                        restoreState = true
                    }
                }
            } else {
                navigateSafely(navController, routeWithRole)
            }
            return true
        }
        return false
    }
}
