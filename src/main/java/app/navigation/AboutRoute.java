/*
 * Renders the about destination inside an animated navigation host. The typed invoke builds three
 * navigation callbacks around the shared NavHostController, caches each in the composer's
 * remembered-value slots and hands them to AboutScreen. A cached callback is rebuilt only on first
 * composition or when the composer reports a different controller instance, so recompositions with
 * the same controller give the screen identical callback objects. The untyped invoke is the
 * Function4 entry the navigation graph calls; it casts its arguments and forwards them to the
 * typed overload.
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

import com.valdano.app.ui.screens.settings.AboutScreenKt;

import app.model.AppConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlin.Unit;

/**
 * Destination body for the about screen, which takes two Function0 callbacks and one Function2 handler, each
 * cached in its own slot.
 */
public final class AboutRoute implements Function4 {
    /**
     * Kept for the route's lifetime and captured by every callback built below; it is also the
     * only key those cached callbacks are checked against.
     */
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer composer, int i) {
        // Tracing starts only when this helper returns true, while the closing traceEventEnd is
        // gated by isTraceInProgress instead.
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-547769654, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2559)");
        }
        composer.startReplaceGroup(-244635096);
        boolean changedInstanceOrEmpty = composer.changedInstance(this.navController);
        NavHostController navHostController = this.navController;
        Object value = composer.rememberedValue();
        // Empty means the slot has never been written, as on first composition. A changed
        // controller instance also forces a new NavBackAction, so the cached callback never keeps
        // an old controller.
        if (changedInstanceOrEmpty || value == Composer.Companion.getEmpty()) {
            value = new NavBackAction(navHostController, 22);
            composer.updateRememberedValue(value);
        }
        Function0 noArgAction = (Function0) value;
        // The boolean returned here plays the role that changedInstance plays above, for the next
        // slot. Remembered slots are read by position, so adding or reordering rememberedValue
        // calls in this group shifts which cached object each read returns.
        boolean changedInstanceOrEmpty2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244632432, navHostController);
        Object value2 = composer.rememberedValue();
        if (changedInstanceOrEmpty2 || value2 == Composer.Companion.getEmpty()) {
            value2 = new NavigationResultHandler(navHostController, 2);
            composer.updateRememberedValue(value2);
        }
        Function2 resultHandler = (Function2) value2;
        composer.endReplaceGroup();
        // Two nested groups are opened here and closed by the two endReplaceGroup calls before
        // AboutScreen; starts and ends have to stay balanced.
        composer.startReplaceGroup(-244626546);
        String contactPhone = AppConfig.contactPhone;
        composer.startReplaceGroup(-244624065);
        boolean changedInstanceOrEmpty3 = composer.changedInstance(navHostController);
        Object value3 = composer.rememberedValue();
        if (changedInstanceOrEmpty3 || value3 == Composer.Companion.getEmpty()) {
            value3 = new NavBackAction(navHostController, 23);
            composer.updateRememberedValue(value3);
        }
        Function0 noArgAction2 = (Function0) value3;
        composer.endReplaceGroup();
        composer.endReplaceGroup();
        // The two Function0 arguments share a type, so their order must follow AboutScreen's
        // parameter order; a swap would still compile.
        AboutScreenKt.AboutScreen(noArgAction, resultHandler, noArgAction2, composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Untyped entry point. The fourth argument must be a Number, and the result is always Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        invoke((AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Number) p4).intValue());
        return Unit.INSTANCE;
    }

    public AboutRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }
}
