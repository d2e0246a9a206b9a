/*
 * Maps an integer kind to one navigation step on navController when invoked as a no-argument
 * function. Several kinds open fixed routes, and 8 goes through navigateSafely with a configurer.
 * Kind 28 returns to or opens the mall, and any unlisted kind pops the back stack.
 */
package app.navigation

import androidx.navigation.NavHostController

class NavBackAction(
    val navController: NavHostController,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            8 -> navigateSafely(navController, "talents", NavActionConfigurer(27))
            16 -> navigateTo(navController, "identity_verify")
            18 -> navigateTo(navController, "target_location")
            20 -> navigateTo(navController, "feedback_history")
            23 -> navigateTo(navController, "qualifications")
            27 -> navigateTo(navController, "company_verify")
            28 -> {
                // Return to the mall if it is already the previous screen, otherwise open it
                val previousRoute = navController.previousBackStackEntry?.destination?.route
                // Destination routes hold the registered template with "{tab}", so the pattern is
                // compared rather than a filled tab value.
                if (previousRoute == "prop_mall?tab={tab}") {
                    navController.popBackStack()
                } else {
                    navigateSafely(navController, "prop_mall?tab=mall")
                }
            }
            1 -> navigateTo(navController, "notification_settings")
            else -> navController.popBackStack()
        }
    }
}
