/*
 * Holds a route, a controller and a route state, and when run it passes all three to
 * AppNavigationKt.navigateIfLoggedIn. Callers choose an action index, but every index leads to the
 * same call.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

/** Navigates to a route through the login check. */
public final class DeferredNavAction implements kotlin.jvm.functions.Function0 {

    /**
     * invoke reads this selector, but 0, 1 and every other value produce the same
     * navigateIfLoggedIn call.
     */
    public final int action;

    public final String route;

    public final NavHostController navController;

    public final MutableState routeState;

    public DeferredNavAction(String str, NavHostController navHostController, MutableState mutableState, int i) {
        this.action = i;
        this.route = str;
        this.navController = navHostController;
        this.routeState = mutableState;
    }

    @Override
    public final Object invoke() {
        // Each branch forwards the stored controller, state and route unchanged, and invoke then
        // returns Unit.
        switch (this.action) {
            case 0:
                NavHostController navHostController = this.navController;
                AppNavigationKt.navigateIfLoggedIn(navHostController, this.routeState, this.route);
                break;
            case 1:
                NavHostController navHostController2 = this.navController;
                AppNavigationKt.navigateIfLoggedIn(navHostController2, this.routeState, this.route);
                break;
            default:
                NavHostController navHostController3 = this.navController;
                AppNavigationKt.navigateIfLoggedIn(navHostController3, this.routeState, this.route);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
