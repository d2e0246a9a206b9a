/*
 * Renders the third-party SDK destination. The typed invoke caches a NavBackAction built from the
 * held NavHostController and gives it to ThirdPartySdkScreen as the back callback. The
 * Object-typed invoke is the Function4 entry point that casts its arguments and forwards them.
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

import com.valdano.app.ui.screens.settings.ThirdPartySdkScreenKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/** Navigation destination that shows the third-party SDK screen. */
public final class ThirdPartySdkRoute implements Function4 {
    /**
     * Source of the back callback. A different instance on a later composition causes the cached
     * callback to be rebuilt.
     */
    public final NavHostController navController;

    public ThirdPartySdkRoute(NavHostController navController) {
        this.navController = navController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry entry, Composer composer, int changed) {
        // Tracing starts only when checkNavTransition, given the scope and entry, returns true.
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", entry, "it")) {
            ComposerKt.traceEventStart(785332582, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2529)");
        }
        // The remembered slot for onBack is read and written inside this replace group, which
        // closes before the screen is composed.
        composer.startReplaceGroup(-244681496);
        NavHostController navController = this.navController;
        boolean changedInstance = composer.changedInstance(navController);
        Object remembered = composer.rememberedValue();
        // An empty slot on first composition, or a different controller instance later, creates a
        // new callback. Otherwise the stored one is reused.
        if (changedInstance || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavBackAction(navController, 12);
            composer.updateRememberedValue(remembered);
        }
        Function0 onBack = (Function0) remembered;
        composer.endReplaceGroup();
        // The screen receives the same onBack object on each recomposition while the controller is
        // unchanged.
        ThirdPartySdkScreenKt.ThirdPartySdkScreen(onBack, composer, 0);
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
