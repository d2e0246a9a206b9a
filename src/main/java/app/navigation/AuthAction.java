/*
 * Provides a no-argument callback whose behavior depends on the int kind fixed at construction.
 * Kind 0 cancels a login in progress on the UserStore and pops one back-stack entry. Every other
 * kind logs the user out and then opens the "quick_login" route through
 * AppNavigationKt.navigateSafely. Those kinds differ only in the options object they pass along.
 */
package app.navigation;

import androidx.navigation.NavHostController;

import com.valdano.app.data.store.UserStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AuthAction implements Function0 {
    public final int kind;
    public final UserStore userStore;
    public final NavHostController navController;

    /**
     * The int only selects a branch in invoke. Any value other than 0 to 5 falls to the default
     * branch, which passes a NavOptionsConfig instead of a NavActionConfigurer.
     */
    public AuthAction(UserStore userStore, NavHostController navHostController, int i) {
        this.kind = i;
        this.userStore = userStore;
        this.navController = navHostController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                userStore.cancelLogin();
                navController.popBackStack();
                return Unit.INSTANCE;
            case 1:
                // In every branch from here on, logout is requested before navigation starts. The
                // numeric code handed to the options object is the only thing that sets one kind
                // apart from another.
                userStore.logout();
                AppNavigationKt.navigateSafely(navController, "quick_login", new NavActionConfigurer(15));
                return Unit.INSTANCE;
            case 2:
                userStore.logout();
                AppNavigationKt.navigateSafely(navController, "quick_login", new NavActionConfigurer(18));
                return Unit.INSTANCE;
            case 3:
                userStore.logout();
                AppNavigationKt.navigateSafely(navController, "quick_login", new NavActionConfigurer(21));
                return Unit.INSTANCE;
            case 4:
                userStore.logout();
                AppNavigationKt.navigateSafely(navController, "quick_login", new NavActionConfigurer(23));
                return Unit.INSTANCE;
            case 5:
                userStore.logout();
                AppNavigationKt.navigateSafely(navController, "quick_login", new NavActionConfigurer(25));
                return Unit.INSTANCE;
            default:
                userStore.logout();
                AppNavigationKt.navigateSafely(navController, "quick_login", new NavOptionsConfig(10));
                return Unit.INSTANCE;
        }
    }
}
