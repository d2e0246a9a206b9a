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
                onNavigate = { target -> handleNavigation(navController, target, filterState, pageIndex, refreshState) },
                onProfileClick = {
                    navController.navigate(ROLE_SWITCHER_ROUTE) {
                        // Single-top keeps repeated profile taps from stacking several role
                        // switchers.
                        launchSingleTop = true
                    }
                },
                onSettingsClick = { key -> handleSettingsClick(navController, key, refreshState) },
                onLogout = { navController.navigateToRoot("login/seeker") },
                isVisible = route == "mine",
            )
            // Drawn after MineScreen in the same Box, so the invite bar overlays its bottom edge.
            // It needs both the "mine" route and inviteEnabled.
            MemberInviteBar(
                visible = route == "mine" && inviteEnabled,
                onInviteClick = { navController.navigate(INVITE_CODE_ROUTE) },
                modifier = Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}
