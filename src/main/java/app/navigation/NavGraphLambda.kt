/*
 * Implements one Function1 for navigation-graph callbacks, with the behaviour chosen by the
 * constructor's kind. Kinds 0, 19 and 22 act as enter transitions and kind 10 as an exit
 * transition; each returns None when the route on the other side of the move is in
 * noTransitionRoutes, and null otherwise. Every other kind configures a NavArgumentBuilder,
 * setting its NavType and sometimes a default, and returns Unit. The caller must pass the object
 * type that matches the kind, since each branch casts p without checking.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import app.ui.compose.isRouteInList

/**
 * Navigation graph callbacks selected by [kind]: composable transitions that are skipped for
 * listed routes, and navigation argument setup (type and default value).
 */
class NavGraphLambda(val kind: Int) :
    Function1<Any?, Any?> {
    /**
     * The suppression covers the generic cast to
     * AnimatedContentTransitionScope<NavBackStackEntry>, whose type argument is erased at runtime,
     * so only the raw scope type is checked there; a wrong object passed for a builder kind fails
     * with ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? = when (kind) {
        0 ->
            {
                // Enter transition for one destination. It is removed only when arriving from a
                // route listed in noTransitionRoutes. Returning null lets the
                // NavHost-level enter transition apply instead.
                val scope = p as AnimatedContentTransitionScope<NavBackStackEntry>
                if (isRouteInList(scope.initialState, noTransitionRoutes)) {
                    EnterTransition.None
                } else {
                    null
                }
            }
        // Kinds 1, 2, 3, 7, 8, 9, 17 and 27 set IntType with no default, so the argument has no
        // fallback value and the route must supply it.
        1 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                Unit
            }
        2 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                Unit
            }
        3 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                Unit
            }
        // The default makes the argument optional: if the route omits it, the destination reads 0.
        4 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                builder.defaultValue = 0
                Unit
            }
        // An empty-string default lets a route omit this argument; the destination then receives
        // an empty string rather than no value.
        5 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
                Unit
            }
        // With BoolType and a default of false, an absent flag reads as false.
        6 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.BoolType
                builder.defaultValue = false
                Unit
            }
        7 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                Unit
            }
        8 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                Unit
            }
        9 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                Unit
            }
        10 ->
            {
                val scope = p as AnimatedContentTransitionScope<NavBackStackEntry>
                // Unlike the enter kinds, this checks targetState, the entry being navigated to;
                // returning null lets the NavHost-level exit transition apply.
                if (isRouteInList(scope.targetState, noTransitionRoutes)) {
                    ExitTransition.None
                } else {
                    null
                }
            }
        11 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.StringType
                // A route that omits this string argument receives seeker, not an empty string.
                builder.defaultValue = "seeker"
                Unit
            }
        12 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                builder.defaultValue = 0
                Unit
            }
        13 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = "mall"
                Unit
            }
        14 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                builder.defaultValue = 0
                Unit
            }
        // Kinds 15, 18 and 20 share a default of 3, so an omitted argument resolves to 3, not to 0
        // as in kinds 4, 12 and 14.
        15 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                builder.defaultValue = 3
                Unit
            }
        16 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = "top"
                Unit
            }
        17 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                Unit
            }
        18 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                builder.defaultValue = 3
                Unit
            }
        19 ->
            {
                // Kinds 19 and 22 repeat the check from kind 0: the animation is removed only when
                // the previous entry's route is in noTransitionRoutes.
                val scope = p as AnimatedContentTransitionScope<NavBackStackEntry>
                if (isRouteInList(scope.initialState, noTransitionRoutes)) {
                    EnterTransition.None
                } else {
                    null
                }
            }
        20 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                builder.defaultValue = 3
                Unit
            }
        21 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.BoolType
                builder.defaultValue = false
                Unit
            }
        22 ->
            {
                val scope = p as AnimatedContentTransitionScope<NavBackStackEntry>
                if (isRouteInList(scope.initialState, noTransitionRoutes)) {
                    EnterTransition.None
                } else {
                    null
                }
            }
        23 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
                Unit
            }
        24 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
                Unit
            }
        25 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
                Unit
            }
        26 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
                Unit
            }
        27 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.IntType
                Unit
            }
        28 ->
            {
                val builder = p as NavArgumentBuilder
                builder.type = NavType.StringType
                // Omitting this argument yields the string user-agreement.
                builder.defaultValue = "user-agreement"
                Unit
            }
        else ->
            {
                // Any kind outside 0 to 28, including a negative one, lands here and configures a
                // String argument with an empty default, so a transition scope passed with a wrong
                // kind throws ClassCastException instead of returning a transition.
                val builder = p as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
                Unit
            }
    }
}
