package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.mine.MineScreen
import app.ui.compose.MemberInviteBar

/**
 * Destination content for the route it is built with. Visibility flags compare that fixed route,
 * not the live back stack.
 */
internal class MineDestination(
    private val userStore: UserStore,
    private val navController: NavHostController,
    private val filterState: MutableState<Boolean>,
    private val pageIndex: MutableIntState,
    private val route: String,
    private val inviteEnabled: Boolean,
    private val refreshState: MutableState<Boolean>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            MineScreen(
                userStore = userStore,
                onRequireLogin = {
                    navigateSafely(navController, "quick_login") {
                        // Single-top keeps repeated taps from stacking several login pages.
                        launchSingleTop = true
                    }
                },
                onNavigate = { target -> handleNavigation(navController, target, filterState, pageIndex, refreshState) },
                onOpenMessages = { handleNavigation(navController, "messages", filterState, pageIndex, refreshState) },
                onLogout = { navController.navigateToRoot("login/seeker") },
                isActive = route == "mine",
            )
            // Drawn after MineScreen in the same Box, so the invite bar overlays its bottom edge.
            // It needs both the "mine" route and inviteEnabled.
            MemberInviteBar(
                visible = route == "mine" && inviteEnabled,
                onInviteClick = { navigateTo(navController, INVITE_CODE_ROUTE) },
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}

/**
 * Opens what the mine page asks for: its own keys become routes, an empty key (an entry that
 * only shows a dialog) opens nothing, and a main tab is switched to like from the bottom bar.
 */
internal fun handleNavigation(
    navController: NavHostController,
    target: String,
    filterState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") pageIndex: MutableIntState,
    @Suppress("UNUSED_PARAMETER") refreshState: MutableState<Boolean>,
) {
    val route = when (target) {
        "profile" -> "profile_edit"
        "resume" -> "resume_list"
        "mine/seeking_status" -> "seeking_status"
        else -> target
    }
    if (route.isNotEmpty()) navigateFromPage(navController, filterState, route)
}
