/*
 * Route constants and navigation helpers for the app's NavHostController. With @file:JvmName and
 * @file:JvmMultifileClass, Java callers see these top-level functions as static members of an
 * AppNavigationKt facade. Every helper funnels into navigateSafely, which turns a route with no
 * matching destination into a no-op. Main-tab switches set a caller-owned primary-nav flag and pop
 * to the graph root with state saved and restored, while role switches and post-login landings
 * clear the stack. resolvePostLoginRoute syncs the profile on UserStore's viewModelScope and then
 * picks talents for recruiters and jobs for everyone else.
 */
@file:JvmName("AppNavigationKt")
@file:JvmMultifileClass

package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.ui.compose.AppInitAction
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 身份切换页、邀请码页的路由。 */
const val ROLE_SWITCHER_ROUTE = "role_switcher"
const val INVITE_CODE_ROUTE = "invite_code"

/** 底部导航的主 Tab：它们之间切换不做滑动动画，底部导航栏只在这些页面显示。 */
val publicRoutes: LinkedHashSet<String> = linkedSetOf("jobs", "messages", "mine", "talents", "job_manage")

/** 启动与登录页：进出它们不做转场动画。 */
val noTransitionRoutes: List<String> = listOf("loading", "onboarding", "quick_login", "login", "login/{role}")
/**
 * Holds the same five routes as noTransitionRoutes, but as a Set, so membership checks are hash
 * lookups instead of list scans.
 */
val noAnimationRoutes: Set<String> = setOf("loading", "onboarding", "quick_login", "login", "login/{role}")

/** 需要登录的路由：未登录时 navigateIfLoggedIn 先去登录。 */
fun requiresLogin(route: String): Boolean = AppRoutes.isKnownRoute(route)

/**
 * navigateFromPage calls this with true before a tab switch, and navigateClearingStack calls it
 * with false.
 */
fun setPrimaryNavClicking(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** 普通跳转；目标页尚未注册时不跳转，避免崩溃。 */
fun navigateTo(navController: NavHostController, route: String) {
    // The empty options block pushes the target on top of the current stack with default options.
    navigateSafely(navController, route) {}
}

/**
 * The extension's JVM signature would equal that of the top-level navigateTo(NavHostController,
 * String), so it needs its own JVM name.
 */
@JvmName("navigateToRoute")
fun NavHostController.navigateTo(route: String) = navigateTo(this, route)

/** 带选项的跳转；目标页尚未注册（路由不匹配）时忽略。 */
fun navigateSafely(navController: NavHostController, route: String, builder: NavOptionsBuilder.() -> Any? = {}) {
    // NavController.navigate(String) throws IllegalArgumentException when no destination in the
    // graph matches the route, so an unregistered route does nothing. The builder may end in any
    // expression because its Any? result is discarded.
    try {
        navController.navigate(route) { builder() }
    } catch (_: IllegalArgumentException) {
        // No destination matches the route.
    }
}

/** 清空返回栈后打开 route（切换身份、重新登录后回到主页）。 */
fun navigateClearingStack(navController: NavHostController, primaryNavClicking: MutableState<Boolean>, route: String) {
    // The flag is cleared first, so a stack replacement is never recorded as a tab click.
    setPrimaryNavClicking(primaryNavClicking, false)
    navigateSafely(navController, route) {
        popUpTo(0) { inclusive = true }
        // launchSingleTop keeps a second copy of route off the stack if route ends up on top.
        launchSingleTop = true
    }
}

/** 需要登录的路由在未登录时先去一键登录页，登录后由登录页回到原处。 */
fun navigateIfLoggedIn(navController: NavHostController, pendingResourceNavigationState: MutableState<*>, route: String) {
    // requiresLogin delegates to AppRoutes.isKnownRoute. Any route that check accepts opens the
    // quick login page, single-top, while no access token is stored, and the requested route is
    // not opened here.
    if (requiresLogin(route) && !TokenManager.hasAccessToken()) {
        navigateSafely(navController, "quick_login") { launchSingleTop = true }
        return
    }
    // Generics are erased, so the unchecked cast succeeds at runtime. navigateFromPage may write
    // true into this state on a tab switch.
    @Suppress("UNCHECKED_CAST")
    navigateFromPage(navController, pendingResourceNavigationState as MutableState<Boolean>, route)
}

/** 页面内跳转：主 Tab 之间切换时复用已有的 Tab 页，不叠加。 */
fun navigateFromPage(navController: NavHostController, isPrimaryNavClicking: MutableState<Boolean>, route: String) {
    // currentDestination.route is the destination's pattern. A filled-in route such as login/hr
    // never equals login/{role}, so this early return only applies to routes without arguments.
    if (navController.currentDestination?.route == route) return
    if (route in publicRoutes) {
        // The flag is set before navigate runs, so it is already true while the destination
        // changes.
        setPrimaryNavClicking(isPrimaryNavClicking, true)
        navigateSafely(navController, route) {
            // Entries above the graph root are popped with their state saved. restoreState brings
            // back any stack saved for the target tab, and launchSingleTop stops the tab from
            // being stacked twice.
            popUpTo(navController.graph.id) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    } else {
        // Any other route is pushed on top. launchSingleTop only prevents a duplicate when that
        // same route is already on top.
        navigateSafely(navController, route) { launchSingleTop = true }
    }
}

/** 清空返回栈并以 route 为根。 */
fun NavHostController.navigateToRoot(route: String) {
    // Unlike navigateClearingStack, this sets no launchSingleTop and leaves the primary-nav flag
    // untouched.
    navigateSafely(this, route) { popUpTo(0) { inclusive = true } }
}

/** 清空返回栈回到启动页，由它按身份进入主页（招聘者 talents，其余 jobs）。 */
fun NavHostController.navigateToHomeRoot() = navigateToRoot("loading")

/** 打开区域选择页；filterState 是人才列表筛选层的开关，先写为 isCitySelection。 */
fun navigateToCityRegions(navController: NavHostController, filterState: MutableState<Boolean>, isCitySelection: Boolean) {
    // The flag is written before navigating, so it already holds isCitySelection when
    // region_picker opens.
    filterState.value = isCitySelection
    navigateTo(navController, "region_picker")
}

/** 登录页上暂缓的身份切换：有则清除并返回 true，调用方随后回到该身份的主页。 */
fun consumeRoleChange(userStore: UserStore, pendingState: MutableState<Boolean>, roleState: MutableState<UserRole?>): Boolean {
    // With no pending switch, nothing changes and the result is false.
    if (!pendingState.value) return false
    // Clearing both the pending flag and the remembered role makes a second call return false.
    pendingState.value = false
    roleState.value = null
    // The result is true only when UserStore already has a current role. Otherwise the switch is
    // consumed without a target.
    return userStore.currentRole.value != null
}

/**
 * 登录成功后：同步资料，应用登录前所选身份，再清栈进入该身份的主页；
 * 同步失败（token 未保存）时留在 restoreRoute 并提示。
 */
fun resolvePostLoginRoute(
    userStore: UserStore,
    navController: NavHostController,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    codeState: MutableState<String?>,
    selectedRoleState: MutableState<UserRole?>,
    restoreRoute: String,
) {
    // The coroutine runs on the UserStore view model's scope, so it continues after the calling
    // composable leaves and is cancelled when that view model is cleared.
    userStore.viewModelScope.launch {
        // loadingState stays true for the whole sync. The finally block resets it on every exit,
        // including the failure return and cancellation.
        loadingState.value = true
        try {
            // On a false sync result, codeState and selectedRoleState are kept as they are, the
            // error text is set, and restoreRoute is opened single-top.
            if (!userStore.syncPostLoginProfile()) {
                errorState.value = "登录失败，请重试"
                navigateSafely(navController, restoreRoute) { launchSingleTop = true }
                return@launch
            }
            // The code is cleared only after a successful sync.
            codeState.value = null
            // A role chosen before login overrides the synced one, and setCurrentRole is skipped
            // when the two already match.
            selectedRoleState.value?.let { role ->
                if (userStore.currentRole.value != role) userStore.setCurrentRole(role)
            }
            // Example: a RECRUITER current role lands on talents, while any other role, or none,
            // lands on jobs.
            val home = if (userStore.currentRole.value == UserRole.RECRUITER) "talents" else "jobs"
            navigateSafely(navController, home) {
                popUpTo(0) { inclusive = true }
                launchSingleTop = true
            }
        } finally {
            loadingState.value = false
        }
    }
}

/** 置顶下单完成：回到职位管理。 */
fun finishBoostOrder(navController: NavHostController, @Suppress("UNUSED_PARAMETER") days: Int) {
    // With inclusive false, job_manage stays and only the pages above it are popped. If job_manage
    // is not on the back stack, popBackStack returns false and job_manage is opened instead. days
    // is not read.
    if (!navController.popBackStack("job_manage", inclusive = false)) {
        navigateSafely(navController, "job_manage") { launchSingleTop = true }
    }
}
