/*
 * Supplies the content for the WechatBindingScreen destination. It remembers one back callback
 * built from the held NavHostController and passes it to the screen. The Object-typed overload
 * lets generic navigation code call it as a Function4 and unboxes the arguments for the typed
 * composable.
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

import com.valdano.app.ui.screens.settings.WechatBindingScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class WechatBindingRoute implements Function4 {
    public final NavHostController navController;

    public WechatBindingRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer $composer, int $changed) {
        // A trace section opens only when checkNavTransition returns true. It closes only if a
        // trace is still running at the end.
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-605751927, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2520)");
        }
        $composer.startReplaceGroup(-244696600);
        // The NavBackAction is created on first composition or when a different NavHostController
        // instance arrives. Every other recomposition passes the same cached object to the screen.
        boolean changedInstance = $composer.changedInstance(this.navController);
        Object rememberedValue = $composer.rememberedValue();
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new NavBackAction(this.navController, 9);
            $composer.updateRememberedValue(rememberedValue);
        }
        $composer.endReplaceGroup();
        WechatBindingScreenKt.WechatBindingScreen((Function0) rememberedValue, $composer, 0);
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
