/*
 * Shows the talent list and wires its callbacks to navigation and to the shared filter flag.
 * Talent taps push the detail route with no application id, the back-to-home action returns to the
 * home root, and the city filter opens region picking with isCitySelection false.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.talents.TalentListScreen

internal class TalentListDestination(
    private val filterState: MutableState<Boolean>,
    private val navController: NavHostController,
    private val userStore: UserStore,
    private val route: String,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The list is marked visible only while the current route is "talents"; onFilterClick
        // writes its value straight into filterState.
        TalentListScreen(
            userStore = userStore,
            isVisible = route == "talents",
            // The list's banners hand on the route to open (quick_login, vip_pricing, company_verify).
            onNavigateToSearch = { target -> navigateTo(navController, target) },
            onTalentClick = { resumeId, source, sourceJobId, sourceJobTitle ->
                navController.navigate(Routes.talentDetailRoute(resumeId, source, sourceJobId, sourceJobTitle, null))
            },
            onBackToHome = { navController.navigateToHomeRoot() },
            onCityFilterClick = {
                navigateToCityRegions(navController, filterState, isCitySelection = false)
            },
            onFilterClick = { filterState.value = it },
        )
    }
}
