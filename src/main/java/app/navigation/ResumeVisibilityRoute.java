/*
 * Supplies the content for the ResumeVisibilityScreen destination. On each composition it fetches
 * a cached back callback built from the held NavHostController and passes it as the screen's only
 * action. The Object-typed four-argument overload unboxes navigation's generic arguments and
 * forwards them to the typed version.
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

import com.valdano.app.ui.screens.settings.ResumeVisibilityScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class ResumeVisibilityRoute implements Function4 {
    public final NavHostController navController;

    public ResumeVisibilityRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer $composer, int $changed) {
        // Trace events begin only when checkNavTransition reports true. They end only if
        // ComposerKt still reports a trace in progress.
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(1753293511, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2526)");
        }
        $composer.startReplaceGroup(-244686424);
        // A new NavBackAction is built on first composition, when the slot holds Composer.Empty,
        // or when navController is a different instance. Otherwise later recompositions reuse the
        // cached object unchanged.
        boolean changedInstance = $composer.changedInstance(this.navController);
        Object rememberedValue = $composer.rememberedValue();
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new NavBackAction(this.navController, 11);
            $composer.updateRememberedValue(rememberedValue);
        }
        $composer.endReplaceGroup();
        ResumeVisibilityScreenKt.ResumeVisibilityScreen((Function0) rememberedValue, $composer, 0);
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
