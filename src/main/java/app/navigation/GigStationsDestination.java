/*
 * Shows GigStationsScreen for its destination and passes the NavigationAction4 supplied at
 * construction straight through. Unlike the other destinations here, it reads no route arguments
 * and remembers nothing, so it uses no composer slots between the trace calls.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;

import com.valdano.app.ui.screens.common.gig.GigStationsScreenKt;


public final class GigStationsDestination implements kotlin.jvm.functions.Function4 {

    /**
     * Held as given and passed unchanged on every composition, so the screen receives the same
     * instance each time.
     */
    public final NavigationAction4 navigationAction4;

    public GigStationsDestination(NavigationAction4 navigationAction4) {
        this.navigationAction4 = navigationAction4;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedVisibilityScope, NavBackStackEntry it, Composer composer, int changedFlags) {
        if (ComposeHelpersKt.checkNavTransition(animatedVisibilityScope, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(26505967, changedFlags, -1, "com.valdano.app.ui.navigation.gigZoneDestinations.<anonymous> (GigZoneNavigation.kt:146)");
        }
        GigStationsScreenKt.GigStationsScreen(this.navigationAction4, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changedFlags) {
        // The host passes boxed values. The flags argument must be a Number and the others must
        // have the exact types, or the casts throw ClassCastException.
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changedFlags).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
