/*
 * Supplies the content for the VipPricingScreen destination. It builds four callbacks from the
 * held NavHostController: three no-argument NavBackAction instances and one single-argument
 * ArticleNavLambda. It caches each one in composition and passes them by position to
 * VipPricingScreen.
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

import com.valdano.app.ui.screens.vip.VipPricingScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class VipPricingRoute implements Function4 {
    public final NavHostController navController;

    public VipPricingRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer $composer, int $changed) {
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-414557439, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1995)");
        }
        $composer.startReplaceGroup(-245564632);
        NavHostController navController = this.navController;
        // This is the first of four cached callbacks. Like the rest, it is rebuilt only on first
        // composition or when navController is a different instance.
        boolean changedInstance = $composer.changedInstance(navController);
        Object rememberedValue = $composer.rememberedValue();
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new NavBackAction(navController, 26);
            $composer.updateRememberedValue(rememberedValue);
        }
        Function0 noArgAction = (Function0) rememberedValue;
        // Each following callback lives in its own replace group.
        boolean changedInstance2 = ComposeHelpersKt.nextGroupChangedInstance($composer, -245562177, navController);
        Object rememberedValue2 = $composer.rememberedValue();
        if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
            rememberedValue2 = new NavBackAction(navController, 27);
            $composer.updateRememberedValue(rememberedValue2);
        }
        Function0 noArgAction2 = (Function0) rememberedValue2;
        boolean changedInstance3 = ComposeHelpersKt.nextGroupChangedInstance($composer, -245559043, navController);
        Object rememberedValue3 = $composer.rememberedValue();
        if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
            // This value is treated as a Function1, so VipPricingScreen must pass it one value
            // when calling it, unlike the three Function0 actions.
            rememberedValue3 = new ArticleNavLambda(navController, 17);
            $composer.updateRememberedValue(rememberedValue3);
        }
        Function1 valueCallback = (Function1) rememberedValue3;
        boolean changedInstance4 = ComposeHelpersKt.nextGroupChangedInstance($composer, -245553021, navController);
        Object rememberedValue4 = $composer.rememberedValue();
        if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
            // The remember calls must stay in this order, because remembered values are matched by
            // their position in the group. Inserting or reordering them would hand back a callback
            // of the wrong kind.
            rememberedValue4 = new NavBackAction(navController, 28);
            $composer.updateRememberedValue(rememberedValue4);
        }
        Function0 noArgAction3 = (Function0) rememberedValue4;
        $composer.endReplaceGroup();
        // The screen takes its callbacks by position, followed by two trailing ints. Reordering
        // noArgAction, noArgAction2, valueCallback or noArgAction3 would silently swap the action
        // each screen event triggers.
        VipPricingScreenKt.VipPricingScreen(noArgAction, noArgAction2, valueCallback, noArgAction3, $composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    // Generic entry point that forwards to the typed composable overload.
    @Override
    public final Object invoke(Object composable, Object it, Object $composer, Object $changed) {
        // $changed is cast through Number, so any boxed numeric type is accepted before it is
        // narrowed to int.
        invoke((AnimatedContentScope) composable, (NavBackStackEntry) it, (Composer) $composer, ((Number) $changed).intValue());
        return Unit.INSTANCE;
    }
}
