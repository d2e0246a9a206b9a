/*
 * Shows the gig zone skills screen, handing it three callbacks built around the held
 * ArticleNavLambda together with the held NavigationAction4. The bridge invoke casts its erased
 * arguments and calls the typed invoke. The typed invoke creates or reuses two GigRouteNavigator
 * instances and one NavActionRunner, each in its own replace group. It then passes all three to
 * GigSkillsScreen in that order. Each cached callback is rebuilt only when its own equality check
 * on the route builder fires or its slot is still empty.
 */
package app.navigation;


import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;

import com.valdano.app.ui.screens.common.gig.GigSkillsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Gig zone destination showing the gig skills screen. */
public final class GigSkillsDestination implements Function4 {
    /**
     * Shared source for all three cached callbacks.
     */
    public final ArticleNavLambda gigZoneState;
    /**
     * Passed straight to the screen; it takes no part in any change check.
     */
    public final NavigationAction4 callbacks;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(1365269390, i, -1, "com.valdano.app.ui.navigation.gigZoneDestinations.<anonymous> (GigZoneNavigation.kt:149)");
        }
        // Each callback lives in a separate replace group with its own key, so each check and
        // remembered value sits in a group of its own rather than following on from a neighbour's
        // slots.
        composer.startReplaceGroup(-728729708);
        ArticleNavLambda routeBuilder = this.gigZoneState;
        // changed compares with equals, not identity, so an equal but distinct ArticleNavLambda keeps
        // the existing navigators; only an unequal one or an empty slot rebuilds.
        boolean changed = composer.changed(routeBuilder);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            // Selector 1 builds the first navigator; the second group uses 2 over the same route
            // builder, so the two differ only by that value.
            remembered = new GigRouteNavigator(routeBuilder, 1);
            composer.updateRememberedValue(remembered);
        }
        kotlin.jvm.functions.Function1 firstNavigator = (kotlin.jvm.functions.Function1) remembered;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-728727506);
        // Each group makes its own changed call rather than reusing the result from the first
        // group.
        boolean changed2 = composer.changed(routeBuilder);
        Object remembered2 = composer.rememberedValue();
        if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = new GigRouteNavigator(routeBuilder, 2);
            composer.updateRememberedValue(remembered2);
        }
        kotlin.jvm.functions.Function1 secondNavigator = (kotlin.jvm.functions.Function1) remembered2;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-728725490);
        boolean changed3 = composer.changed(routeBuilder);
        Object remembered3 = composer.rememberedValue();
        if (changed3 || remembered3 == Composer.Companion.getEmpty()) {
            // The third callback takes no argument, so it is cast to Function0 while the first two
            // are cast to Function1.
            remembered3 = new NavActionRunner(routeBuilder, 0);
            composer.updateRememberedValue(remembered3);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) remembered3;
        composer.endReplaceGroup();
        // The argument order fixes which callback each screen slot receives: selector 1, then
        // selector 2, then the runner.
        GigSkillsScreenKt.GigSkillsScreen(firstNavigator, secondNavigator, noArgAction, this.callbacks, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object animatedContentScope, Object navBackStackEntry, Object composer, Object changed) {
        // The casts throw ClassCastException on wrong types; the typed invoke does all the work.
        invoke((AnimatedContentScope) animatedContentScope, (NavBackStackEntry) navBackStackEntry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public GigSkillsDestination(ArticleNavLambda routeBuilder, NavigationAction4 navigationAction4) {
        this.gigZoneState = routeBuilder;
        this.callbacks = navigationAction4;
    }
}
