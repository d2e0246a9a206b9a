/*
 * Renders the location-picker destination and passes two callbacks to LocationPickerScreen: a
 * Function2 result handler and a no-argument NavBackAction. Both are built around the
 * NavHostController and cached in remembered slots. Each is rebuilt only when its slot is empty or
 * the controller instance changes, so recompositions reuse the same objects. The untyped invoke is
 * the Function4 entry the navigation graph calls and forwards to the typed overload.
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

import com.valdano.app.ui.screens.location.LocationPickerScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlin.Unit;

public final class LocationPickerRoute implements Function4 {
    /**
     * Shared by both cached callbacks and the only key they are checked against.
     */
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-1515730583, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2574)");
        }
        composer.startReplaceGroup(-244612640);
        boolean changedInstanceOrEmpty = composer.changedInstance(this.navController);
        NavHostController navHostController = this.navController;
        Object value = composer.rememberedValue();
        if (changedInstanceOrEmpty || value == Composer.Companion.getEmpty()) {
            // This handler takes two arguments from the screen; the value passed with the
            // controller selects how NavigationResultHandler treats them.
            value = new NavigationResultHandler(navHostController, 3);
            composer.updateRememberedValue(value);
        }
        Function2 function2 = (Function2) value;
        // The second slot is checked against the same controller. Slot reads are positional, so
        // this block has to stay after the handler's block.
        boolean changedInstanceOrEmpty2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244600824, navHostController);
        Object value2 = composer.rememberedValue();
        if (changedInstanceOrEmpty2 || value2 == Composer.Companion.getEmpty()) {
            value2 = new NavBackAction(navHostController, 24);
            composer.updateRememberedValue(value2);
        }
        Function0 noArgAction = (Function0) value2;
        composer.endReplaceGroup();
        // The handler goes first and the back action second, following LocationPickerScreen's
        // parameter order.
        LocationPickerScreenKt.LocationPickerScreen(function2, noArgAction, composer, 0);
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

    public LocationPickerRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }
}
