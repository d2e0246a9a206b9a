/*
 * Shows GigMineScreen with the list type from the entry's "type" argument and with callbacks built
 * from the shared ArticleNavLambda. A GigRouteNavigator with routeType 0 turns an id into
 * "gig_detail/<id>", and a RouteCallback serves as the two-argument callback; both are remembered
 * against the route builder. The action dispatcher and NavigationAction4 given at construction
 * pass through unchanged. A second ActionDispatcher, tied to the controller and the
 * "gig_mine?type={type}" pattern, is built anew on every composition.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import app.ui.effects.ActionDispatcher;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.common.gig.GigMineScreenKt;

public final class GigMineDestination implements kotlin.jvm.functions.Function4 {

    public final ActionDispatcher actionDispatcher;

    public final ArticleNavLambda routeBuilder;

    public final NavigationAction4 navigationAction4;

    public final NavHostController navController;

    public GigMineDestination(ActionDispatcher actionDispatcher, ArticleNavLambda routeBuilder, NavigationAction4 navigationAction4, NavHostController navHostController) {
        this.routeBuilder = routeBuilder;
        this.actionDispatcher = actionDispatcher;
        this.navigationAction4 = navigationAction4;
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedVisibilityScope, NavBackStackEntry it, Composer composer, int changedFlags) {
        if (ComposeHelpersKt.checkNavTransition(animatedVisibilityScope, "$this$composable", it, "backStack")) {
            ComposerKt.traceEventStart(-1312257456, changedFlags, -1, "com.valdano.app.ui.navigation.gigZoneDestinations.<anonymous> (GigZoneNavigation.kt:136)");
        }
        BaseBundle arguments = it.getArguments();
        String string = arguments != null ? arguments.getString("type") : null;
        if (string == null) {
            // A missing bundle, a missing key and a null value all select "hire".
            string = "hire";
        }
        composer.startReplaceGroup(-728742934);
        // This uses changed(), which compares by equality, rather than changedInstance(). A new
        // ArticleNavLambda that equals the old one keeps the cached callback.
        boolean changed = composer.changed(this.routeBuilder);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            // With routeType 0 the navigator builds "gig_detail/" plus the id, so id 15 becomes
            // "gig_detail/15".
            remembered = new GigRouteNavigator(this.routeBuilder, 0);
            composer.updateRememberedValue(remembered);
        }
        composer.endReplaceGroup();
        kotlin.jvm.functions.Function1 valueCallback = (kotlin.jvm.functions.Function1) remembered;
        composer.startReplaceGroup(-728741219);
        // The same equality rule applies as in the group above: RouteCallback is rebuilt only when
        // the route builder compares unequal.
        boolean changed2 = composer.changed(this.routeBuilder);
        Object remembered2 = composer.rememberedValue();
        if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = new RouteCallback(this.routeBuilder, 1);
            composer.updateRememberedValue(remembered2);
        }
        composer.endReplaceGroup();
        // This ActionDispatcher is not remembered, so each recomposition passes the screen a new
        // instance.
        GigMineScreenKt.GigMineScreen(string, valueCallback, (kotlin.jvm.functions.Function2) remembered2, this.actionDispatcher, new ActionDispatcher(4, this.navController, "gig_mine?type={type}"), this.navigationAction4, composer, 0);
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
