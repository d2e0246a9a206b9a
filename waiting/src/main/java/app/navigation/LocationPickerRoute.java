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

import com.valdano.app.ui.screens.location.LocationPickerScreenKt;

import z1.a_2;
import z1.e_2;
import z1.g_2;

import l1.A_2;

/**
 * Destination body for the location picker, which gets a result handler and a no-argument callback
 * built from the same controller.
 */
public final class LocationPickerRoute implements g_2 {
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer composer, int i) {
        if (ComposeHelpers.checkNotNullAndTracing(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-1515730583, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2574)");
        }
        composer.startReplaceGroup(-244612640);
        boolean changedInstanceOrEmpty = composer.changedInstance(this.navController);
        NavHostController navHostController = this.navController;
        Object value = composer.rememberedValue();
        // The handler is recreated only when the controller instance changes or the slot is empty,
        // so recompositions reuse the same object.
        if (changedInstanceOrEmpty || value == Composer.Companion.getEmpty()) {
            value = new NavigationResultHandler(navHostController, 3);
            composer.updateRememberedValue(value);
        }
        e_2 function2 = (e_2) value;
        // The second lookup stays inside the same group, and its position after the handler's slot
        // must not change.
        boolean changedInstanceOrEmpty2 = GroupHelpers.changedInstanceInGroup(composer, -244600824, navHostController);
        Object value2 = composer.rememberedValue();
        if (changedInstanceOrEmpty2 || value2 == Composer.Companion.getEmpty()) {
            value2 = new NavPopCallback(navHostController, 24);
            composer.updateRememberedValue(value2);
        }
        a_2 noArgAction = (a_2) value2;
        composer.endReplaceGroup();
        LocationPickerScreenKt.LocationPickerScreen(function2, noArgAction, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Untyped entry point. The fourth argument must be a Number, and the result is always A_2.a.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        invoke((AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Number) p4).intValue());
        return A_2.a;
    }

    public LocationPickerRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }
}
