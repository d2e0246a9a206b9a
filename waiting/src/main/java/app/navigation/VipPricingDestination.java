package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.vip.VipPricingScreenKt;

/**
 * Content of the VIP pricing navigation destination.
 */
public final class VipPricingDestination implements Function4 {
    public final NavHostController navController;

    public VipPricingDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        AnimatedContentScope $this$composable = animatedContentScope;
        NavBackStackEntry it = navBackStackEntry;
        if (ComposeHelpersKt.checkNavTransition($this$composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(843314855, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2593)");
        }
        composer.startReplaceGroup(-244585464);
        NavHostController navHostController = this.navController;
        // All four callbacks are rebuilt only on first composition or when the nav controller
        // instance changes. Otherwise recompositions reuse the remembered instances.
        boolean invalid$iv = composer.changedInstance(navHostController);
        Object it$iv = composer.rememberedValue();
        if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
            Object value$iv = new NavBackAction(navHostController, 26);
            composer.updateRememberedValue(value$iv);
            it$iv = value$iv;
        }
        Function0 onBack = (Function0) it$iv;
        NavHostController navHostController2 = this.navController;
        // From here on, changedController supplies the invalidation check for each remembered
        // callback.
        boolean invalid$iv2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244583009, navHostController2);
        Object it$iv2 = composer.rememberedValue();
        if (invalid$iv2 || it$iv2 == Composer.Companion.getEmpty()) {
            Object value$iv2 = new NavBackAction(navHostController2, 27);
            composer.updateRememberedValue(value$iv2);
            it$iv2 = value$iv2;
        }
        Function0 onAction = (Function0) it$iv2;
        NavHostController navHostController3 = this.navController;
        boolean invalid$iv3 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244579875, navHostController3);
        Object it$iv3 = composer.rememberedValue();
        if (invalid$iv3 || it$iv3 == Composer.Companion.getEmpty()) {
            Object value$iv3 = new NavOptionsBuilder2(navHostController3, 28);
            composer.updateRememberedValue(value$iv3);
            it$iv3 = value$iv3;
        }
        Function1 valueCallback2 = (Function1) it$iv3;
        NavHostController navHostController4 = this.navController;
        boolean invalid$iv4 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244573853, navHostController4);
        Object it$iv4 = composer.rememberedValue();
        if (invalid$iv4 || it$iv4 == Composer.Companion.getEmpty()) {
            Object value$iv4 = new NavBackAction(navHostController4, 28);
            composer.updateRememberedValue(value$iv4);
            it$iv4 = value$iv4;
        }
        Function0 onAction2 = (Function0) it$iv4;
        // The replace group must be closed before the screen is composed.
        composer.endReplaceGroup();
        // Argument order must match VipPricingScreen: onBack, onAction, valueCallback2, onAction2.
        VipPricingScreenKt.VipPricingScreen(onBack, onAction, valueCallback2, onAction2, composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        // Untyped bridge: changed must be a Number, and this always returns the unit value.
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
