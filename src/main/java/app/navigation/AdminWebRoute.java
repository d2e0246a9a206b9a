/*
 * Shows the admin web screen as the body of a navigation destination. The erased Function4 entry
 * point unboxes its arguments and calls the typed invoke. The typed invoke keeps one back callback
 * in the composer's remembered slot and hands it to AdminWebScreen. That callback is rebuilt only
 * when a different navController instance arrives or the slot has never been written, so ordinary
 * recompositions reuse the same object.
 */
package app.navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.admin.AdminWebScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class AdminWebRoute implements Function4 {
    public AdminWebRoute(NavHostController navController) {
        this.navController = navController;
    }

    /**
     * Captured by the back callback; changedInstance compares this reference with the one recorded
     * on the previous composition.
     */
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer $composer, int $changed) {
        // Start and end are guarded by the same check, so a trace event is opened only when the
        // closing call will also run.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1631695129, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2412)");
        }
        $composer.startReplaceGroup(-244864182);
        boolean navChanged = $composer.changedInstance(navController);
        Object backAction = $composer.rememberedValue();
        // getEmpty() is what rememberedValue returns before this slot was ever written, so the
        // first composition always builds the callback.
        if (navChanged || backAction == Composer.Companion.getEmpty()) {
            backAction = new BackNavActions(navController, 28);
            $composer.updateRememberedValue(backAction);
        }
        $composer.endReplaceGroup();
        // The callback is cast to a no-argument function because that is the parameter type
        // AdminWebScreen takes.
        AdminWebScreenKt.AdminWebScreen((kotlin.jvm.functions.Function0) backAction, $composer, 0);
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
