/*
 * Shows the auto follow-up screen as a navigation destination, handing it two callbacks bound to
 * the held NavHostController. The navigation host calls the four-argument bridge invoke, which
 * casts its Object arguments and delegates to the typed invoke. The typed invoke builds or reuses
 * a no-argument action and a one-argument callback in the composition's slot table, then calls
 * AutoFollowUpScreen with both. Both callbacks sit in one replace group and are read back in the
 * same order on each recomposition, so they are rebuilt only when their change check fires or the
 * slot is still empty.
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

import com.valdano.app.ui.screens.seeker.vip.AutoFollowUpScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Navigation destination showing the auto follow-up screen. */
public final class AutoFollowUpDestination implements Function4 {
    /**
     * Captured by both callbacks; handing a different controller instance on a later composition
     * makes them rebuild.
     */
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        // Tracing starts only when the helper returns true for this scope and entry; the closing
        // call below checks isTraceInProgress instead.
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(-1324536095, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2238)");
        }
        // Each rememberedValue call in this group takes the next slot, so the two reads must keep
        // their order; adding another remember between them would hand one callback's cached
        // object to the other.
        composer.startReplaceGroup(-245152184);
        NavHostController navHostController = this.navController;
        boolean changed = composer.changedInstance(navHostController);
        Object remembered = composer.rememberedValue();
        // changedInstance compares by identity. On the first pass the slot holds Composer.Empty,
        // so a NavigationAction is created; later passes reuse it unless a new controller object
        // arrives, which keeps the lambda the screen sees stable.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavigationAction(navHostController, 28);
            composer.updateRememberedValue(remembered);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) remembered;
        // The helper gets a group key and the controller, and its result decides, as
        // changedInstance does above, whether the second slot is rebuilt.
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245149908, navHostController);
        Object remembered2 = composer.rememberedValue();
        if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = new NavOptionsBuilder2(navHostController, 11);
            composer.updateRememberedValue(remembered2);
        }
        kotlin.jvm.functions.Function1 navigateCallback = (kotlin.jvm.functions.Function1) remembered2;
        composer.endReplaceGroup();
        // Passing 0 as the change flags gives the screen no hint about unchanged arguments, so it
        // compares them itself.
        AutoFollowUpScreenKt.AutoFollowUpScreen(noArgAction, navigateCallback, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object animatedContentScope, Object navBackStackEntry, Object composer, Object changed) {
        // Casts each erased argument to the type the typed invoke needs; a wrong type throws
        // ClassCastException, and any Number subclass is accepted for the change flags.
        invoke((AnimatedContentScope) animatedContentScope, (NavBackStackEntry) navBackStackEntry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public AutoFollowUpDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }
}
