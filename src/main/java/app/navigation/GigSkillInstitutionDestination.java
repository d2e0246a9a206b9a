/*
 * Shows the gig zone skill institution screen for the numeric id found in the back-stack entry's
 * arguments. The bridge invoke casts its erased arguments and calls the typed invoke. The typed
 * invoke reads the id and reuses or builds a single one-argument navigator around the held
 * ArticleNavLambda. It then passes the id, that navigator and the held NavigationAction4 to
 * GigSkillInstitutionScreen. Only the navigator is cached; the NavigationAction4 goes to the
 * screen as it is.
 */
package app.navigation;


import app.ui.compose.ComposeHelpersKt;
import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;

import com.valdano.app.ui.screens.common.gig.GigSkillInstitutionScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Gig zone destination showing a skill institution, selected by the "id" argument. */
public final class GigSkillInstitutionDestination implements Function4 {
    /**
     * Source of the cached navigator; a replacement is noticed only if it is not equal to the
     * earlier value.
     */
    public final ArticleNavLambda gigZoneState;
    /**
     * Handed to the screen unchanged on every composition, with no caching.
     */
    public final NavigationAction4 callbacks;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "backStack")) {
            ComposerKt.traceEventStart(-1590934483, i, -1, "com.valdano.app.ui.navigation.gigZoneDestinations.<anonymous> (GigZoneNavigation.kt:160)");
        }
        BaseBundle arguments = navBackStackEntry.getArguments();
        // Both a missing bundle and a bundle without "id" give 0, so the screen cannot tell these
        // cases apart from a real id of 0.
        int id = arguments != null ? arguments.getInt("id") : 0;
        composer.startReplaceGroup(-728714034);
        ArticleNavLambda routeBuilder = this.gigZoneState;
        // changed uses equals, so an equal ArticleNavLambda keeps the navigator already stored.
        boolean changed = composer.changed(routeBuilder);
        Object remembered = composer.rememberedValue();
        // On the first composition the slot holds Composer.Empty, so a navigator is built even
        // though changed reports nothing new.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new GigRouteNavigator(routeBuilder, 3);
            composer.updateRememberedValue(remembered);
        }
        kotlin.jvm.functions.Function1 navigator = (kotlin.jvm.functions.Function1) remembered;
        composer.endReplaceGroup();
        GigSkillInstitutionScreenKt.GigSkillInstitutionScreen(id, navigator, this.callbacks, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object animatedContentScope, Object navBackStackEntry, Object composer, Object changed) {
        // Wrong argument types throw ClassCastException here; the result is always Unit.INSTANCE.
        invoke((AnimatedContentScope) animatedContentScope, (NavBackStackEntry) navBackStackEntry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public GigSkillInstitutionDestination(ArticleNavLambda routeBuilder, NavigationAction4 navigationAction4) {
        this.gigZoneState = routeBuilder;
        this.callbacks = navigationAction4;
    }
}
