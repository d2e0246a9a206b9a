package app.navigation.options

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

/**
 * Options for switching to a main tab: everything above the graph root is popped with its state
 * saved, the tab's own saved state comes back, and a tab already on top is not stacked again.
 */
class NavOptionsAction(
    private val navController: NavHostController,
    @Suppress("unused") private val kind: Int,
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(navController.graph.id) { saveState = true }
        builder.launchSingleTop = true
        builder.restoreState = true
    }
}
