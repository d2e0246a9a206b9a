/*
 * Renders the onboarding destination. The typed invoke caches one NavigateJobsHandler built from
 * the menu state, the controller and the user store. It passes that handler to OnboardingScreen,
 * along with the store, as a two-argument completion callback. The Object-typed invoke is the
 * Function4 entry point that casts its arguments and forwards them.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.auth.OnboardingScreenKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/** Navigation destination that shows the onboarding screen. */
public final class OnboardingRoute implements Function4 {
    public final UserStore userStore;

    public final NavHostController navController;

    /**
     * Handed to the cached handler. It is not checked when deciding whether to rebuild that
     * handler, so a new state object alone leaves the cached handler in place.
     */
    public final MutableState menuState$delegate;

    public OnboardingRoute(MutableState menuState$delegate, NavHostController navController, UserStore userStore) {
        this.userStore = userStore;
        this.navController = navController;
        this.menuState$delegate = menuState$delegate;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry entry, Composer composer, int changed) {
        // Tracing starts only when checkNavTransition, given the scope and entry, returns true.
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", entry, "it")) {
            ComposerKt.traceEventStart(1306365653, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1067)");
        }
        composer.startReplaceGroup(-247233913);
        NavHostController navController = this.navController;
        boolean invalid = composer.changedInstance(navController);
        UserStore userStore = this.userStore;
        // The non-short-circuit | makes both changedInstance calls run, so each one records its
        // value in the composer. The handler is rebuilt if either the controller or the store is a
        // different instance.
        boolean invalid2 = invalid | composer.changedInstance(userStore);
        Object remembered = composer.rememberedValue();
        if (invalid2 || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavigateJobsHandler(menuState$delegate, navController, userStore);
            composer.updateRememberedValue(remembered);
        }
        // As a Function2, the handler is called by OnboardingScreen with two arguments.
        Function2 onCompleteRoute = (Function2) remembered;
        composer.endReplaceGroup();
        // The same store instance is given both to the screen and to the handler it calls.
        OnboardingScreenKt.OnboardingScreen(userStore, onCompleteRoute, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        // Casts each argument to its expected type, unboxes changed and always returns
        // Unit.INSTANCE; arguments of other types fail with ClassCastException.
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
