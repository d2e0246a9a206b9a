/*
 * Provides a no-argument navigation callback selected by its int kind. Kind 0 opens
 * "job_post?skipQuick=true". Kind 1 records "job_post" as the jump source and then opens
 * "quick_login". Any other kind pops the back stack.
 */
package app.navigation;

import app.state.AppState;

import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigationAction4 implements Function0 {
    public final int kind;
    public final NavHostController navController;

    public NavigationAction4(NavHostController navHostController, int i) {
        this.kind = i;
        this.navController = navHostController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppNavigationKt.navigateSafely(navController, "job_post?skipQuick=true", new NavOptionsConfig(17));
                return Unit.INSTANCE;
            case 1:
                // The static value is written before navigateTo, so it is already set when the
                // navigation runs.
                AppState.lastJumpSource = "job_post";
                AppNavigationKt.navigateTo(navController, "quick_login");
                return Unit.INSTANCE;
            default:
                navController.popBackStack();
                return Unit.INSTANCE;
        }
    }
}
