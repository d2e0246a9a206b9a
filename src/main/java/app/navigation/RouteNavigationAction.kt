/*
 * Turns a route string into a navigation call, with the path fixed by variant. For variant 0, a
 * route already shown is ignored. Login-required routes with no stored access token go through
 * navigateSafely. Any other route clears the shared flag and navigates with
 * NavOptionsAction(navController, 4).
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.navigation.options.NavOptionsAction
import com.valdano.app.data.api.TokenManager

// Variant 0 switches the main tab; every other variant navigates from a page.
internal class RouteNavigationAction(
    private val navController: NavHostController,
    private val stateHolder: MutableState<Boolean>,
    private val variant: Int
) : (Any?) -> Any? {
    override fun invoke(ignoredValue: Any?): Any? = when (variant) {
        0 -> {
            // A null or non-String argument makes this cast throw ClassCastException.
            val route = ignoredValue as String
            if (navController.currentDestination?.route != route) {
                // Routes that need a login redirect when no access token is stored
                if (requiresLogin(route) && TokenManager.getToken("access_token").isNullOrBlank()) {
                    navigateSafely(
                        navController = navController,
                        route = route
                    )
                } else {
                    setPrimaryNavClicking(stateHolder, false)
                    navController.navigate(route, NavOptionsAction(navController, 4))
                }
            }
            Unit
        }

        else -> {
            navigateFromPage(
                navController = navController,
                isPrimaryNavClicking = stateHolder,
                route = ignoredValue as String
            )
            // Returns Unit like branch 0, whatever navigateFromPage returns.
            Unit
        }
    }
}
