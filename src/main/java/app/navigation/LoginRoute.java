/*
 * Shows the login screen. It remembers five callbacks and passes them, with the user store, to
 * LoginScreen. Four of them are built in the first replace group, each from navController plus at
 * most one extra value: the state or the phone string. The fifth, a LoginFlowAction, sits in a
 * second group. It is built from the phone, password, loading and error holders together with
 * navController and userStore. Each remembered callback is replaced only when a value checked in
 * its key changes, or when its slot is still empty.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import app.model.ActionRunner;
import app.ui.compose.LoginFlowAction;
import app.ui.compose.NavigationAction;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.auth.LoginScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class LoginRoute implements Function4 {
    public LoginRoute(UserStore userStore, NavHostController navController, State state, String phone, MutableState phoneState, MutableState passwordState, MutableState loadingState, MutableState errorState) {
        this.userStore = userStore;
        this.navController = navController;
        this.state = state;
        this.phone = phone;
        this.phoneState = phoneState;
        this.passwordState = passwordState;
        this.loadingState = loadingState;
        this.errorState = errorState;
    }

    public final UserStore userStore;
    public final NavHostController navController;
    /**
     * Read-only state captured by the AgreementNavAction, and included in that callback's key.
     */
    public final State state;
    /**
     * Captured by the ActionRunner; a different phone string produces a new runner.
     */
    public final String phone;
    /**
     * This holder and the three below are passed to LoginFlowAction when that callback is built.
     */
    public final MutableState phoneState;
    public final MutableState passwordState;
    public final MutableState loadingState;
    public final MutableState errorState;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2020640714, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1042)");
        }
        $composer.startReplaceGroup(-247275457);
        boolean navChanged = $composer.changedInstance(navController);
        Object navigationAction = $composer.rememberedValue();
        if (navChanged || navigationAction == Composer.Companion.getEmpty()) {
            navigationAction = new NavigationAction(navController, 8);
            $composer.updateRememberedValue(navigationAction);
        }
        // The helper result is combined with changed(state) using |, so both checks run and the
        // state's slot stays in step.
        boolean stateChanged = ComposeHelpersKt.nextGroupChangedInstance($composer, -247272151, navController) | $composer.changed(state);
        Object stateAction = $composer.rememberedValue();
        if (stateChanged || stateAction == Composer.Companion.getEmpty()) {
            stateAction = new AgreementNavAction(navController, state, 0);
            $composer.updateRememberedValue(stateAction);
        }
        boolean secondNavChanged = ComposeHelpersKt.nextGroupChangedInstance($composer, -247264632, navController);
        Object secondNavigationAction = $composer.rememberedValue();
        if (secondNavChanged || secondNavigationAction == Composer.Companion.getEmpty()) {
            secondNavigationAction = new NavigationAction(navController, 9);
            $composer.updateRememberedValue(secondNavigationAction);
        }
        // A change to either navController or the phone string rebuilds the runner.
        boolean runnerChanged = ComposeHelpersKt.nextGroupChangedInstance($composer, -247259131, navController) | $composer.changed(phone);
        Object runnerAction = $composer.rememberedValue();
        if (runnerChanged || runnerAction == Composer.Companion.getEmpty()) {
            runnerAction = new ActionRunner(16, navController, phone);
            $composer.updateRememberedValue(runnerAction);
        }
        $composer.endReplaceGroup();
        $composer.startReplaceGroup(-247244867);
        // The userStore check runs before the navController check. Both use | so each updates its
        // slot, and this order has to stay the same on every composition.
        boolean storeChanged = $composer.changedInstance(userStore);
        boolean loginChanged = $composer.changedInstance(navController) | storeChanged;
        Object loginFlowAction = $composer.rememberedValue();
        // The key covers navController and userStore. The four state holders given here are the
        // ones held when the callback is built.
        if (loginChanged || loginFlowAction == Composer.Companion.getEmpty()) {
            loginFlowAction = new LoginFlowAction(phoneState, passwordState, loadingState, errorState, navController, userStore);
            $composer.updateRememberedValue(loginFlowAction);
        }
        $composer.endReplaceGroup();
        // LoginScreen receives userStore followed by five no-argument callbacks in a fixed order.
        // Swapping any two would connect the wrong actions.
        LoginScreenKt.LoginScreen(userStore, (kotlin.jvm.functions.Function0) navigationAction, (kotlin.jvm.functions.Function0) stateAction, (kotlin.jvm.functions.Function0) secondNavigationAction, (kotlin.jvm.functions.Function0) runnerAction, (kotlin.jvm.functions.Function0) loginFlowAction, $composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    // Erased Function4 entry point; forwards to the typed overload.
    @Override
    public final Object invoke(Object composable, Object it, Object $composer, Object $changed) {
        invoke((AnimatedContentScope) composable, (NavBackStackEntry) it, (Composer) $composer, ((Number) $changed).intValue());
        return Unit.INSTANCE;
    }
}
