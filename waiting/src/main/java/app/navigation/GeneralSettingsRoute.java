package app.navigation;

import app.groups.GroupHelpers;
import app.ui.compose.ComposeHelpers;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.settings.GeneralSettingsScreenKt;

import z1.a_2;
import z1.g_2;

import l1.A_2;

/**
 * Navigation destination body for the general settings screen. It holds only the controller that
 * its single callback closes over.
 */
public final class GeneralSettingsRoute implements g_2 {
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer composer, int i) {
        if (ComposeHelpers.checkNotNullAndTracing(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(1208456162, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2547)");
        }
        composer.startReplaceGroup(-244654328);
        boolean changedInstanceOrEmpty = composer.changedInstance(this.navController);
        NavHostController navHostController = this.navController;
        Object value = composer.rememberedValue();
        // The callback is rebuilt only when the controller instance changes or the slot is still
        // empty. Otherwise the screen gets the same object on every recomposition.
        if (changedInstanceOrEmpty || value == Composer.Companion.getEmpty()) {
            value = new NavPopCallback(navHostController, 17);
            composer.updateRememberedValue(value);
        }
        a_2 noArgAction = (a_2) value;
        composer.endReplaceGroup();
        GeneralSettingsScreenKt.GeneralSettingsScreen(noArgAction, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Untyped entry point. The fourth argument must be a Number or unboxing throws, and the result
     * is always A_2.a.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        invoke((AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Number) p4).intValue());
        return A_2.a;
    }

    public GeneralSettingsRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }
}
