/*
 * Renders a destination that draws no UI and only starts a coroutine effect. The host calls the
 * four-argument bridge, which forwards to the typed invoke. That method caches a
 * ResumeCreateRouteEffect built around the controller and hands it to LaunchedEffect keyed on
 * Unit. The effect therefore starts when the destination enters composition and is not restarted
 * by recompositions.
 */
package app.navigation;


import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

public final class AppEffectDestination implements kotlin.jvm.functions.Function4 {

    public final NavHostController navController;

    public AppEffectDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedVisibilityScope, NavBackStackEntry it, Composer composer, int changedFlags) {
        // Tracing starts only when the helper returns true, while the matching end below is
        // guarded by isTraceInProgress instead.
        if (ComposeHelpersKt.checkNavTransition(animatedVisibilityScope, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-1133341607, changedFlags, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1627)");
        }
        Object effectKey = kotlin.Unit.INSTANCE;
        composer.startReplaceGroup(-246184870);
        NavHostController navHostController = this.navController;
        boolean changed = composer.changedInstance(navHostController);
        Object remembered = composer.rememberedValue();
        // Builds the effect block on first composition, when the slot holds the Empty sentinel, or
        // when a different controller instance arrives.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new ResumeCreateRouteEffect(navHostController, null);
            composer.updateRememberedValue(remembered);
        }
        composer.endReplaceGroup();
        // Because the key is Unit, a block rebuilt after a controller change does not restart an
        // effect already running; only leaving and re-entering composition does.
        EffectsKt.LaunchedEffect(effectKey, (kotlin.jvm.functions.Function2) remembered, composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changedFlags) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changedFlags).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
