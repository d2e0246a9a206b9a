/*
 * Gives a screen's back or toolbar button one fixed action, chosen by the kind set at
 * construction. Most kinds pop the back stack. A few open a fixed route such as the location
 * picker, quick login, company or prop shop screen, and kind 7 opens jobs with
 * NavOptionsConfig(15). Any kind above 28 checks the entry underneath before heading to the prop
 * mall.
 */
package app.navigation

import androidx.navigation.NavHostController

class NavBackLambda(private val navController: NavHostController, private val kind: Int) :
    Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> navigateTo(navController, "location_picker")
            // The Boolean from popBackStack is discarded, so a pop that fails does not fall back
            // to any other route.
            1 -> navController.popBackStack()
            2 -> navigateTo(navController, "location_picker")
            3 -> navigateTo(navController, "quick_login")
            4 -> navigateTo(navController, "company_manage")
            5 -> navController.popBackStack()
            6 -> {
                val route = "search"
                navigateTo(navController, route)
            }
            7 -> navigateSafely(
                navController,
                "jobs",
                NavOptionsConfig(15)
            )
            8 -> navController.popBackStack()
            9 -> navController.popBackStack()
            10 -> navController.popBackStack()
            11 -> navController.popBackStack()
            12 -> navController.popBackStack()
            13 -> navController.popBackStack()
            14 -> navController.popBackStack()
            15 -> navController.popBackStack()
            16 -> navController.popBackStack()
            17 -> navController.popBackStack()
            18 -> navController.popBackStack()
            19 -> navController.popBackStack()
            20 -> navController.popBackStack()
            21 -> navigateTo(navController, "prop_shop")
            22 -> navController.popBackStack()
            23 -> navController.popBackStack()
            24 -> navController.popBackStack()
            25 -> navController.popBackStack()
            26 -> navController.popBackStack()
            27 -> navController.popBackStack()
            28 -> navigateTo(navController, "company_verify")
            else -> {
                val previous = navController.previousBackStackEntry
                val previousRoute = previous?.destination?.route
                // The previous entry is matched by its route pattern, not by its tab argument.
                // When it is the prop mall, popping returns there instead of stacking a second
                // copy; otherwise the prop mall opens with tab set to mall.
                if (previousRoute == "prop_mall?tab={tab}") {
                    navController.popBackStack()
                } else {
                    navigateSafely(
                        navController,
                        "prop_mall?tab=" + "mall"
                    )
                }
            }
        }
    }
}
