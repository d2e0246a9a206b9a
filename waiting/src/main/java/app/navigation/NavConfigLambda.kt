/*
 * Serves as one shared function object for many Navigation Compose builder lambdas. The
 * constructor's integer picks a branch, and invoke casts its argument to the builder or transition
 * scope that branch expects, then configures it. Branches set launchSingleTop, popUpTo inclusive
 * and saveState, navigation argument types and defaults, and enter or exit transitions. Nested
 * popUpTo calls build another NavConfigLambda whose kind configures the inner PopUpToBuilder.
 * Configuration branches return Unit, while transition branches return a transition or null, which
 * defers to the transition set on the NavHost.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import app.callbacks.SelectorFunction

class NavConfigLambda : (Any?) -> Any? {
    // Selects which navigation option, argument or transition this instance applies
    private val kind: Int

    public constructor(inputStatus: Int) {
        this.kind = inputStatus
    }

    @Suppress("UNCHECKED_CAST")
    public override fun invoke(data: Any?): Any? {
        when (kind) {
            // Keeps a second copy of the destination from being stacked when it is already on top.
            0 -> (data as NavOptionsBuilder).launchSingleTop = true
            1 -> (data as PopUpToBuilder).saveState = false
            2 -> {
                val builder = data as PopUpToBuilder
                builder.inclusive = false
                builder.saveState = false
            }
            // Pops back to destination id 0; the inner block of kind 14 sets inclusive, so that
            // destination is removed too.
            3 -> (data as NavOptionsBuilder).popUpTo(0, NavConfigLambda(14) as PopUpToBuilder.() -> Unit)
            4 -> (data as NavOptionsBuilder).popUpTo(0, NavConfigLambda(7) as PopUpToBuilder.() -> Unit)
            5 -> (data as NavOptionsBuilder).popUpTo(0, NavConfigLambda(8) as PopUpToBuilder.() -> Unit)
            // Pops back to the boost_order route pattern, and the inner block of kind 13 removes
            // that entry as well.
            6 -> (data as NavOptionsBuilder).popUpTo(
                "boost_order?jobId={jobId}&days={days}&boostType={boostType}",
                NavConfigLambda(13) as PopUpToBuilder.() -> Unit
            )
            7 -> (data as PopUpToBuilder).inclusive = true
            8 -> (data as PopUpToBuilder).inclusive = true
            9 -> (data as PopUpToBuilder).inclusive = true
            10 -> (data as PopUpToBuilder).saveState = false
            11 -> (data as PopUpToBuilder).inclusive = true
            12 -> (data as PopUpToBuilder).inclusive = true
            13 -> (data as PopUpToBuilder).inclusive = true
            14 -> (data as PopUpToBuilder).inclusive = true
            15 -> data as Boolean
            16 -> {
                // String argument with an empty-string default, so the route can be opened without
                // supplying it.
                val builder = data as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
            }
            17 -> {
                val segment = data as AnimatedContentTransitionScope<NavBackStackEntry>
                // Kinds 17, 19, 25 and 28 drop the enter animation when leaving a route in
                // noAnimationRoutes. Kinds 18, 20, 23, 27 and every kind above 28 drop the exit
                // animation when entering one. Other cases return null.
                return if (segment.initialState.destination.route in noAnimationRoutes) EnterTransition.None else null
            }
            18 -> {
                val segment = data as AnimatedContentTransitionScope<NavBackStackEntry>
                return if (segment.targetState.destination.route in noAnimationRoutes) ExitTransition.None else null
            }
            19 -> {
                val segment = data as AnimatedContentTransitionScope<NavBackStackEntry>
                return if (segment.initialState.destination.route in noAnimationRoutes) EnterTransition.None else null
            }
            20 -> {
                val segment = data as AnimatedContentTransitionScope<NavBackStackEntry>
                return if (segment.targetState.destination.route in noAnimationRoutes) ExitTransition.None else null
            }
            21 -> (data as NavArgumentBuilder).type = NavType.IntType
            22 -> {
                val builder = data as NavArgumentBuilder
                builder.type = NavType.IntType
                // Int argument defaulting to 0, unlike kind 21, which sets only the type.
                builder.defaultValue = 0
            }
            23 -> {
                val segment = data as AnimatedContentTransitionScope<NavBackStackEntry>
                return if (segment.targetState.destination.route in noAnimationRoutes) ExitTransition.None else null
            }
            24 -> {
                val builder = data as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
            }
            25 -> {
                val segment = data as AnimatedContentTransitionScope<NavBackStackEntry>
                return if (segment.initialState.destination.route in noAnimationRoutes) EnterTransition.None else null
            }
            26 -> {
                val segment = data as AnimatedContentTransitionScope<NavBackStackEntry>
                // Unlike the other transition branches, this one tests publicRoutes and never
                // returns null, so every other target gets the slide below.
                return if (segment.targetState.destination.route in publicRoutes) {
                    EnterTransition.None
                } else {
                    // 260 ms slide with FastOutSlowInEasing, starting from the offset
                    // SelectorFunction(7) supplies (the full width).
                    slideInHorizontally(tween(260, easing = FastOutSlowInEasing), SelectorFunction(7) as (Int) -> Int)
                }
            }
            27 -> {
                val segment = data as AnimatedContentTransitionScope<NavBackStackEntry>
                return if (segment.targetState.destination.route in noAnimationRoutes) ExitTransition.None else null
            }
            28 -> {
                val segment = data as AnimatedContentTransitionScope<NavBackStackEntry>
                return if (segment.initialState.destination.route in noAnimationRoutes) EnterTransition.None else null
            }
            else -> {
                val segment = data as AnimatedContentTransitionScope<NavBackStackEntry>
                return if (segment.targetState.destination.route in noAnimationRoutes) ExitTransition.None else null
            }
        }
        // Reached only by the configuration branches, since the transition branches return
        // earlier.
        return Unit
    }
}
