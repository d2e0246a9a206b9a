package app.navigation

import androidx.navigation.NavHostController

/** A page's navigate callback: opens the route it is handed (kind 25: from the account-delete page). */
class NavCallback(val navController: NavHostController, val kind: Int) : (String) -> Unit {
    override fun invoke(route: String) {
        navigateTo(navController, route)
    }
}
