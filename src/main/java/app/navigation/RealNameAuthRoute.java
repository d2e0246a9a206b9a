/*
 * Renders the real-name authentication screen as the body of a navigation destination. Two
 * no-argument actions are built over the NavHostController, cached in one replace group, and
 * reused across recompositions until the controller instance changes. They are then passed to
 * RealNameAuthScreen with null for its third argument. The Function4 bridge casts the host's
 * arguments and forwards them to the typed invoke.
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


import com.valdano.app.ui.screens.seeker.RealNameAuthScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;

public final class RealNameAuthRoute implements Function4 {
    public final NavHostController navController;

    public RealNameAuthRoute(NavHostController navController) {
        this.navController = navController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope scope, NavBackStackEntry it, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1266553822, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2323)");
        }

        composer.startReplaceGroup(-245013560);
        NavHostController navController = this.navController;
        boolean instanceChanged = composer.changedInstance(navController);
        Object remembered = composer.rememberedValue();
        // The first composition, or a different controller instance, builds the action; otherwise
        // the cached object is reused, so the screen sees the same callback identity.
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new BackNavActions(navController, 19);
            composer.updateRememberedValue(remembered);
        }

        Function0 firstAction = (Function0) remembered;
        // Second positional slot in the group; reordering the two blocks would swap which cached
        // action each parameter receives.
        instanceChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -245011032, navController);
        remembered = composer.rememberedValue();
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new BackNavActions(navController, 20);
            composer.updateRememberedValue(remembered);
        }

        Function0 secondAction = (Function0) remembered;
        // Must balance the startReplaceGroup above before the screen composes.
        composer.endReplaceGroup();
        RealNameAuthScreenKt.RealNameAuthScreen(firstAction, secondAction, null, composer, 0, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
