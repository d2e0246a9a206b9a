/*
 * Navigation callback whose target depends on the kind code given at construction. Four of the six
 * branches open a fixed route through AppNavigationKt.navigateIfLoggedIn with the shared state.
 * The other two go back when the back stack allows it and open a route otherwise. The controller
 * and state are read only when invoke runs.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavHostController;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import java.util.List;

public final class NavigationAction implements Function0 {
    /**
     * 0 opens talents, 1 and 2 open jobs, 3 goes back or opens jobs, and 4 opens job_manage. Any
     * other value goes back or opens talents.
     */
    public final int kind;
    public final NavHostController navController;
    public final MutableState state;

    public NavigationAction(NavHostController navHostController, MutableState state, int kind) {
        this.kind = kind;
        this.navController = navHostController;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppNavigationKt.navigateIfLoggedIn(this.navController, this.state, "talents");
                return Unit.INSTANCE;
            case 1:
                AppNavigationKt.navigateIfLoggedIn(this.navController, this.state, "jobs");
                return Unit.INSTANCE;
            case 2:
                AppNavigationKt.navigateIfLoggedIn(this.navController, this.state, "jobs");
                return Unit.INSTANCE;
            // Pops only when the previous entry has a route outside the startup screens. For
            // example, going back to login or onboarding would land on a startup screen, so jobs
            // is opened instead. A missing previous entry or route also opens jobs.
            case 3: {
                NavHostController navController = this.navController;
                NavBackStackEntry previousBackStackEntry = navController.getPreviousBackStackEntry();
                NavDestination destination;
                String route;
                if (previousBackStackEntry != null && (destination = previousBackStackEntry.getDestination()) != null) {
                    route = destination.getRoute();
                } else {
                    route = null;
                }
                if (route != null) {
                    List<String> startupRoutes = CollectionsKt.listOf("loading", "login", "quick_login", "onboarding");
                    if (!startupRoutes.contains(route)) {
                        navController.popBackStack();
                    } else {
                        AppNavigationKt.navigateIfLoggedIn(navController, this.state, "jobs");
                    }
                } else {
                    AppNavigationKt.navigateIfLoggedIn(navController, this.state, "jobs");
                }
                return Unit.INSTANCE;
            }
            case 4:
                AppNavigationKt.navigateIfLoggedIn(this.navController, this.state, "job_manage");
                return Unit.INSTANCE;
            // Here any previous entry is enough, with no route check. With an empty history,
            // talents is opened instead of popping.
            default:
                NavHostController navController2 = this.navController;
                if (navController2.getPreviousBackStackEntry() != null) {
                    navController2.popBackStack();
                } else {
                    AppNavigationKt.navigateIfLoggedIn(navController2, this.state, "talents");
                }
                return Unit.INSTANCE;
        }
    }
}
