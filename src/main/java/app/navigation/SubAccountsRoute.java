/*
 * Renders the recruiter sub-accounts destination. The typed invoke caches one NavigationAction
 * built from the held NavHostController and passes it to SubAccountsScreen as the back callback.
 * The Object-typed invoke is the Function4 entry point that casts its arguments and forwards them.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.recruiter.SubAccountsScreenKt;

import app.ui.compose.NavigationAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/** Navigation destination that shows the recruiter sub-accounts screen. */
public final class SubAccountsRoute implements Function4 {
    /**
     * Source of the back callback. A different instance on a later composition causes the cached
     * callback to be rebuilt.
     */
    public final NavHostController navController;

    public SubAccountsRoute(NavHostController navController) {
        this.navController = navController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry entry, Composer composer, int changed) {
        // Tracing starts only when checkNavTransition, given the scope and entry, returns true.
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", entry, "it")) {
            ComposerKt.traceEventStart(976527070, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2063)");
        }
        // The single remembered slot is read and written inside this replace group.
        composer.startReplaceGroup(-245458840);
        NavHostController navController = this.navController;
        boolean changedInstance = composer.changedInstance(navController);
        Object remembered = composer.rememberedValue();
        // The callback is created on first composition, when the slot is empty. After that it is
        // recreated only when changedInstance reports another controller instance.
        if (changedInstance || remembered == Composer.Companion.getEmpty()) {
            // This route builds its callback from NavigationAction in app.ui.compose, with the
            // integer 11.
            remembered = new NavigationAction(navController, 11);
            composer.updateRememberedValue(remembered);
        }
        Function0 onBack = (Function0) remembered;
        composer.endReplaceGroup();
        SubAccountsScreenKt.SubAccountsScreen(onBack, composer, 0);
        // The trace is closed only when one is in progress.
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
