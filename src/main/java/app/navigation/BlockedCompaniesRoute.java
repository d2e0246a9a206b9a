/*
 * Supplies the content for the blocked-companies destination. When navigation invokes it with the
 * animated scope and back-stack entry, it builds one back callback from the held NavHostController
 * and caches it in composition. It then hands that callback to BlockedCompaniesScreen. The
 * Object-typed four-argument overload lets navigation code call the class as a plain Function4.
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

import com.valdano.app.ui.screens.settings.BlockedCompaniesScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class BlockedCompaniesRoute implements Function4 {
    public final NavHostController navController;

    public BlockedCompaniesRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer $composer, int $changed) {
        // A trace section opens only when checkNavTransition returns true. It is closed at the end
        // only if a trace is still in progress at that point.
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-1573712856, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2523)");
        }
        $composer.startReplaceGroup(-244691512);
        // The NavBackAction is created on first composition, when the slot still holds
        // Composer.Empty, or when a different NavHostController instance arrives. Otherwise every
        // recomposition passes the same object, so the screen receives a stable callback.
        boolean changedInstance = $composer.changedInstance(this.navController);
        Object rememberedValue = $composer.rememberedValue();
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new NavBackAction(this.navController, 10);
            $composer.updateRememberedValue(rememberedValue);
        }
        $composer.endReplaceGroup();
        BlockedCompaniesScreenKt.BlockedCompaniesScreen((Function0) rememberedValue, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    // Generic entry point that forwards to the typed composable overload.
    @Override
    public final Object invoke(Object composable, Object it, Object $composer, Object $changed) {
        invoke((AnimatedContentScope) composable, (NavBackStackEntry) it, (Composer) $composer, ((Number) $changed).intValue());
        return Unit.INSTANCE;
    }
}
