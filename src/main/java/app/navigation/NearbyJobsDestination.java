/*
 * Composable body of the nearby-jobs destination. It remembers two callbacks built from the
 * NavHostController: a one-argument NavOptionsBuilder2 and a no-argument NavBackAction. Both are
 * passed to NearbyJobsScreen. Each callback is recreated only when the controller instance
 * changes, so recompositions hand the screen the same objects.
 */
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

import com.valdano.app.ui.screens.location.NearbyJobsScreenKt;

/**
 * Content of the nearby-jobs navigation destination.
 */
public final class NearbyJobsDestination implements Function4 {
    /**
     * Captured controller. Every remembered callback is built from it and keyed on it.
     */
    public final NavHostController navController;

    public NearbyJobsDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        AnimatedContentScope $this$composable = animatedContentScope;
        NavBackStackEntry it = navBackStackEntry;
        // Tracing starts only when checkNavTransition returns true, while the matching end call
        // checks isTraceInProgress.
        if (ComposeHelpersKt.checkNavTransition($this$composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(1811275784, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2586)");
        }
        // Both remember slots live inside this replace group, so they must be read in the same
        // order on every composition.
        composer.startReplaceGroup(-244594498);
        NavHostController navHostController = this.navController;
        boolean invalid$iv = composer.changedInstance(navHostController);
        Object it$iv = composer.rememberedValue();
        // Rebuilds when the controller changed, or when the slot is still Empty on first
        // composition. Otherwise the stored instance is reused.
        if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
            Object value$iv = new NavOptionsBuilder2(navHostController, 27);
            composer.updateRememberedValue(value$iv);
            it$iv = value$iv;
        }
        Function1 valueCallback2 = (Function1) it$iv;
        NavHostController navHostController2 = this.navController;
        // nextGroupChangedInstance keys the second slot on the same controller under its own group
        // key.
        boolean invalid$iv2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244591672, navHostController2);
        Object it$iv2 = composer.rememberedValue();
        if (invalid$iv2 || it$iv2 == Composer.Companion.getEmpty()) {
            Object value$iv2 = new NavBackAction(navHostController2, 25);
            composer.updateRememberedValue(value$iv2);
            it$iv2 = value$iv2;
        }
        Function0 onAction = (Function0) it$iv2;
        composer.endReplaceGroup();
        NearbyJobsScreenKt.NearbyJobsScreen(valueCallback2, onAction, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Untyped Function4 entry point. It casts the four arguments and unboxes the change flags,
     * then delegates to the typed invoke.
     */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
