/*
 * Supplies the per-destination pieces a navigation graph asks for, picked by an integer variant:
 * enter and exit transitions that receive an AnimatedContentTransitionScope, and argument setup
 * that receives a NavArgumentBuilder. Passing the wrong kind of object for a variant makes its
 * cast throw ClassCastException. Transition variants either turn animation off for routes in
 * noTransitionRoutes or publicRoutes, return null, or build a 260 ms horizontal slide with
 * FastOutSlowInEasing. Argument variants set the NavType and, for some, a default value.
 */
package app.navigation

import app.callbacks.SelectorFunction
import app.ui.compose.isRouteInList
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType

// Variant selects the transition or navigation argument setup this instance performs.
internal class NavTransitions(
    private val variant: Int
) : (Any?) -> Any? {
    /**
     * The generic cast checks only the raw AnimatedContentTransitionScope class at runtime, so the
     * NavBackStackEntry type argument goes unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(ignoredValue: Any?): Any? = when (variant) {
        0 -> {
            val scope = ignoredValue as AnimatedContentTransitionScope<NavBackStackEntry>
            // The enter side checks initialState: arriving from a listed route shows no animation,
            // and any other origin returns null, leaving the transition to the host's default.
            // Variants 2, 5, 11 and 13 repeat this.
            if (isRouteInList(scope.initialState, noTransitionRoutes)) EnterTransition.None else null
        }

        1 -> {
            val scope = ignoredValue as AnimatedContentTransitionScope<NavBackStackEntry>
            // The exit side checks targetState instead: leaving toward a listed route exits
            // without animation. Variants 3, 12, 14 and 17 repeat this.
            if (isRouteInList(scope.targetState, noTransitionRoutes)) ExitTransition.None else null
        }

        2 -> {
            val scope = ignoredValue as AnimatedContentTransitionScope<NavBackStackEntry>
            if (isRouteInList(scope.initialState, noTransitionRoutes)) EnterTransition.None else null
        }

        3 -> {
            val scope = ignoredValue as AnimatedContentTransitionScope<NavBackStackEntry>
            if (isRouteInList(scope.targetState, noTransitionRoutes)) ExitTransition.None else null
        }

        4 -> {
            val builder = ignoredValue as NavArgumentBuilder
            // No default is set, so this integer argument has to be present in the route.
            builder.type = NavType.IntType
            Unit
        }

        5 -> {
            val scope = ignoredValue as AnimatedContentTransitionScope<NavBackStackEntry>
            if (isRouteInList(scope.initialState, noTransitionRoutes)) EnterTransition.None else null
        }

        6 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.StringType
            // An empty string default lets the argument be left out of the route.
            builder.defaultValue = ""
            Unit
        }

        7 -> {
            val scope = ignoredValue as AnimatedContentTransitionScope<NavBackStackEntry>
            // Only the target route is tested here, so any exit toward a public route is instant,
            // unlike variant 18 and the else branch, which need both ends public.
            if (scope.targetState.destination.route in publicRoutes) {
                ExitTransition.None
            } else {
                // Slides out over 260 ms with no delay; slideOutHorizontally passes the full width
                // in pixels to the targetOffsetX lambda, which returns the final x offset.
                slideOutHorizontally(
                    animationSpec = tween(
                        durationMillis = 260,
                        delayMillis = 0,
                        easing = FastOutSlowInEasing
                    ),
                    targetOffsetX = NavActionConfigurer(4) as (Int) -> Int
                )
            }
        }

        8 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.IntType
            // -1 is the value used when the caller leaves this integer out; variant 10 sets up the
            // same argument shape.
            builder.defaultValue = -1
            Unit
        }

        9 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.defaultValue = ""
            Unit
        }

        10 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.IntType
            builder.defaultValue = -1
            Unit
        }

        11 -> {
            val scope = ignoredValue as AnimatedContentTransitionScope<NavBackStackEntry>
            if (isRouteInList(scope.initialState, noTransitionRoutes)) EnterTransition.None else null
        }

        12 -> {
            val scope = ignoredValue as AnimatedContentTransitionScope<NavBackStackEntry>
            if (isRouteInList(scope.targetState, noTransitionRoutes)) ExitTransition.None else null
        }

        13 -> {
            val scope = ignoredValue as AnimatedContentTransitionScope<NavBackStackEntry>
            if (isRouteInList(scope.initialState, noTransitionRoutes)) EnterTransition.None else null
        }

        14 -> {
            val scope = ignoredValue as AnimatedContentTransitionScope<NavBackStackEntry>
            if (isRouteInList(scope.targetState, noTransitionRoutes)) ExitTransition.None else null
        }

        15 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.IntType
            Unit
        }

        16 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.IntType
            Unit
        }

        17 -> {
            val scope = ignoredValue as AnimatedContentTransitionScope<NavBackStackEntry>
            if (isRouteInList(scope.targetState, noTransitionRoutes)) ExitTransition.None else null
        }

        18 -> {
            val scope = ignoredValue as AnimatedContentTransitionScope<NavBackStackEntry>
            // Both ends must be public routes to skip the animation; for example, going from a
            // public route to a non-public one still slides in.
            if (scope.initialState.destination.route in publicRoutes &&
                scope.targetState.destination.route in publicRoutes
            ) {
                EnterTransition.None
            } else {
                slideInHorizontally(
                    animationSpec = tween(
                        durationMillis = 260,
                        delayMillis = 0,
                        easing = FastOutSlowInEasing
                    ),
                    initialOffsetX = NavActionConfigurer(5) as (Int) -> Int
                )
            }
        }

        19 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.IntType
            Unit
        }

        20 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.BoolType
            // Defaults to false when the flag is not in the route.
            builder.defaultValue = false
            Unit
        }

        21 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.IntType
            Unit
        }

        22 -> {
            val builder = ignoredValue as NavArgumentBuilder
            // Float arguments here and in variant 23 carry no default, so they must be supplied.
            builder.type = NavType.FloatType
            Unit
        }

        23 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.FloatType
            Unit
        }

        24 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.StringType
            // A non-empty default string is used when the argument is absent.
            builder.defaultValue = "地址"
            Unit
        }

        25 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.defaultValue = ""
            Unit
        }

        26 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.StringType
            builder.defaultValue = ""
            Unit
        }

        27 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.IntType
            // Unlike variants 8 and 10, this integer defaults to 0.
            builder.defaultValue = 0
            Unit
        }

        28 -> {
            val builder = ignoredValue as NavArgumentBuilder
            builder.type = NavType.IntType
            Unit
        }

        else -> {
            // Every variant above 28, and any negative one, lands here and is treated as an exit
            // transition.
            val scope = ignoredValue as AnimatedContentTransitionScope<NavBackStackEntry>
            if (scope.initialState.destination.route in publicRoutes &&
                scope.targetState.destination.route in publicRoutes
            ) {
                // Mirrors variant 18 for the exit side: only travel between two public routes
                // skips the slide.
                ExitTransition.None
            } else {
                slideOutHorizontally(
                    animationSpec = tween(
                        durationMillis = 260,
                        delayMillis = 0,
                        easing = FastOutSlowInEasing
                    ),
                    targetOffsetX = SelectorFunction(7) as (Int) -> Int
                )
            }
        }
    }
}
