package app.ui.compose

import androidx.navigation.NavHostController
import app.navigation.navigateSafely

/**
 * The app's navigation for parts drawn over the NavHost (the in-app banner): AppNavigation binds its
 * controller here while it is on screen.
 */
object Navigator {
    private var navController: NavHostController? = null

    fun bind(controller: NavHostController?) {
        navController = controller
    }

    /** Opens [route] on the bound controller; with none bound (no screen yet) nothing happens. */
    fun navigate(route: String) {
        navController?.let { navigateSafely(it, route) }
    }
}
