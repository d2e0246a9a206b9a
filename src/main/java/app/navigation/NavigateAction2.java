/*
 * Callback that first refreshes the user's resume state and then passes a route string, chosen by
 * kind, with the controller and menu state to navigateIfLoggedIn. Both branches run the same two
 * steps; only the route string differs.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import com.valdano.app.data.store.UserStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Refreshes the resume state, then opens the talents route (kind 0) or the job management route. */
public final class NavigateAction2 implements Function0 {
    /**
     * 0 selects "talents"; every other value, for example 1 or -1, selects "job_manage".
     */
    public final int kind;
    public final NavHostController navController;
    public final MutableState menuState;
    public final UserStore userStore;

    /**
     * Takes kind as the last argument, after the store, controller and state.
     */
    public NavigateAction2(UserStore userStore, NavHostController navHostController, MutableState mutableState, int kind) {
        this.kind = kind;
        this.userStore = userStore;
        this.navController = navHostController;
        this.menuState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                NavHostController navHostController = this.navController;
                MutableState mutableState = this.menuState;
                UserStore userStore = this.userStore;
                // The refresh runs before navigation is attempted in both branches, whatever
                // navigateIfLoggedIn then does.
                userStore.refreshResumeState();
                AppNavigationKt.navigateIfLoggedIn(navHostController, mutableState, "talents");
                return Unit.INSTANCE;
            default:
                NavHostController navHostController2 = this.navController;
                MutableState mutableState2 = this.menuState;
                UserStore userStore2 = this.userStore;
                userStore2.refreshResumeState();
                // The default branch covers every kind other than 0; like the first branch, it
                // always returns Unit.INSTANCE.
                AppNavigationKt.navigateIfLoggedIn(navHostController2, mutableState2, "job_manage");
                return Unit.INSTANCE;
        }
    }
}
