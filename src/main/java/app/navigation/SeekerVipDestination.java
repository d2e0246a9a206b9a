/*
 * Shows SeekerVipScreen with a no-argument NavigationAction using code 26 and a one-argument
 * NavOptionsBuilder2 using code 9, both tied to the navigation controller. Each is remembered in
 * its own slot of one replace group and rebuilt only on first composition or when the controller
 * instance changes. No route arguments are read, so what the screen gets depends only on the
 * controller held here.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import app.ui.compose.NavigationAction;


import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.seeker.vip.SeekerVipScreenKt;


public final class SeekerVipDestination implements kotlin.jvm.functions.Function4 {

    public final NavHostController navController;

    public SeekerVipDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedVisibilityScope, NavBackStackEntry it, Composer composer, int changedFlags) {
        if (ComposeHelpersKt.checkNavTransition(animatedVisibilityScope, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(611385763, changedFlags, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2226)");
        }
        // Both remember calls stay inside this one group, and their order must not change, because
        // the composer matches slots by position.
        composer.startReplaceGroup(-245169944);
        NavHostController navHostController = this.navController;
        boolean changed = composer.changedInstance(navHostController);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavigationAction(this.navController, 26);
            composer.updateRememberedValue(remembered);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) remembered;
        // A rebuilt no-argument action above does not force this one to rebuild; each has its own
        // instance check against the controller.
        boolean rememberChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -245167668, navHostController);
        Object remembered2 = composer.rememberedValue();
        if (rememberChanged || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = new NavOptionsBuilder2(this.navController, 9);
            composer.updateRememberedValue(remembered2);
        }
        composer.endReplaceGroup();
        SeekerVipScreenKt.SeekerVipScreen(noArgAction, (kotlin.jvm.functions.Function1) remembered2, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changedFlags) {
        // The bridge casts each boxed argument to its typed form, so wrong types fail with
        // ClassCastException before anything is composed.
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changedFlags).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
