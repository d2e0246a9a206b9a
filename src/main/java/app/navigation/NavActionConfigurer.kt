/*
 * Configures navigation builders, with the behaviour selected by an integer kind. Depending on
 * kind, it sets argument types and defaults on a NavArgumentBuilder, back-stack popping and
 * single-top flags on NavOptionsBuilder or PopUpToBuilder, chooses an exit transition, or computes
 * an integer offset. The caller must pass the builder type its kind expects, or the cast throws
 * ClassCastException.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import app.ui.compose.isRouteInList

class NavActionConfigurer(
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> (p1 as NavArgumentBuilder).type = NavType.IntType
            1 -> {
                val scope = p1 as AnimatedContentTransitionScope<*>
                // Returns ExitTransition.None, which skips the exit animation, when the target
                // entry's route is in noTransitionRoutes; otherwise it returns null.
                return if (isRouteInList(scope.targetState as NavBackStackEntry, noTransitionRoutes)) ExitTransition.None else null
            }
            2 -> { (p1 as NavArgumentBuilder).also { it.type = NavType.IntType }.defaultValue = 0; }
            3 -> { (p1 as NavArgumentBuilder).also { it.type = NavType.StringType }.defaultValue = ""; }
            // Example: 400 gives -100, and 3 gives 0 because integer division truncates toward
            // zero.
            4 -> return (-(p1 as Int)) / 4
            5 -> return (-(p1 as Int)) / 4
            6 -> (p1 as PopUpToBuilder).inclusive = true
            7 -> { (p1 as NavArgumentBuilder).also { it.type = NavType.BoolType }.defaultValue = false; }
            8 -> { (p1 as NavArgumentBuilder).also { it.type = NavType.StringType }.defaultValue = ""; }
            9 -> {
                val b = p1 as NavOptionsBuilder
                // Pops back to destination id 0, removing that destination as well.
                // launchSingleTop then keeps a second copy of the target from landing on top.
                b.popUpTo(0) { inclusive = true }
                b.launchSingleTop = true
            }
            10 -> (p1 as PopUpToBuilder).inclusive = true
            11 -> (p1 as PopUpToBuilder).inclusive = true
            // Explicitly allows a second copy of the destination to be pushed.
            12 -> { (p1 as NavOptionsBuilder).launchSingleTop = false; }
            // Removes the seeking_status entry and everything above it before navigating.
            13 -> (p1 as NavOptionsBuilder).popUpTo("seeking_status") { inclusive = true }
            14 -> (p1 as PopUpToBuilder).inclusive = true
            15 -> (p1 as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            16 -> (p1 as PopUpToBuilder).inclusive = true
            17 -> {
                val b = p1 as NavOptionsBuilder
                // Same as kind 9, except destination 0 stays on the stack.
                b.popUpTo(0) { inclusive = false }
                b.launchSingleTop = true
            }
            18 -> (p1 as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            19, 22, 24, 26, 28 -> (p1 as PopUpToBuilder).inclusive = true
            20 -> (p1 as PopUpToBuilder).inclusive = false
            21 -> (p1 as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            23 -> (p1 as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            25 -> (p1 as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            27 -> (p1 as NavOptionsBuilder).popUpTo(0) { inclusive = true }
            else -> (p1 as NavOptionsBuilder).popUpTo("order_pay/{orderId}") { inclusive = true }
        }
        // Kinds 1, 4 and 5 return their own values above; every other kind falls through to Unit.
        return Unit
    }
}
