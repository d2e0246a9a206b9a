/*
 * Renders the general-settings destination by caching one NavBackAction around the
 * NavHostController and passing it to GeneralSettingsScreen. The callback is rebuilt only on first
 * composition or when the controller instance changes, so recompositions reuse the same object.
 * The untyped invoke forwards calls from the navigation graph to the typed overload.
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

import com.valdano.app.ui.screens.settings.GeneralSettingsScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import kotlin.Unit;

public final class GeneralSettingsRoute implements Function4 {
    /**
     * The only state this route holds; the cached callback captures it.
     */
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer composer, int i) {
        // Tracing starts only when this helper returns true, while the closing call is gated by
        // isTraceInProgress.
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(1208456162, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2547)");
        }
        composer.startReplaceGroup(-244654328);
        boolean changedInstanceOrEmpty = composer.changedInstance(this.navController);
        NavHostController navHostController = this.navController;
        Object value = composer.rememberedValue();
        // Runs on first composition, when the slot is empty, or after a different controller
        // instance arrives, so the callback never points at an old controller.
        if (changedInstanceOrEmpty || value == Composer.Companion.getEmpty()) {
            value = new NavBackAction(navHostController, 17);
            composer.updateRememberedValue(value);
        }
        Function0 noArgAction = (Function0) value;
        composer.endReplaceGroup();
        GeneralSettingsScreenKt.GeneralSettingsScreen(noArgAction, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Untyped entry point. The fourth argument must be a Number or unboxing throws, and the result
     * is always Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        invoke((AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Number) p4).intValue());
        return Unit.INSTANCE;
    }

    public GeneralSettingsRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }
}
