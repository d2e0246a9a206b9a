/*
 * Shows the seeking-status screen as a navigation destination and gives it two zero-argument
 * callbacks bound to the NavHostController. Both callbacks are remembered in one replace group.
 * They are rebuilt only when the controller instance changes or a slot is still empty. The bridge
 * invoke adapts the host's erased Function4 call.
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

import com.valdano.app.ui.screens.seeker.SeekingStatusScreenKt;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SeekingStatusDestination implements Function4 {
    public final NavHostController navController;

    public SeekingStatusDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(124530687, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2379)");
        }
        composer.startReplaceGroup(-244913208);
        NavHostController navHostController = this.navController;
        boolean changed = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        if (changed || objRememberedValue == Composer.Companion.getEmpty()) {
            // The two actions share a class and controller and differ only by their int, so
            // swapping them swaps what the screen's first and second parameters do.
            objRememberedValue = new BackNavActions(navHostController, 24);
            composer.updateRememberedValue(objRememberedValue);
        }
        Function0 noArgAction = (Function0) objRememberedValue;
        // Repeats the controller check for the second slot under its own group key; a new
        // controller rebuilds this action too.
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244910543, navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (changed2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            objRememberedValue2 = new BackNavActions(navHostController, 25);
            composer.updateRememberedValue(objRememberedValue2);
        }
        Function0 noArgAction2 = (Function0) objRememberedValue2;
        composer.endReplaceGroup();
        // The arguments are positional: noArgAction goes first and noArgAction2 second.
        SeekingStatusScreenKt.SeekingStatusScreen(noArgAction, noArgAction2, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // Casts the host's erased arguments; a wrong type or a null p4 throws, and Unit is always
        // returned.
        invoke((AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Number) p4).intValue());
        return Unit.INSTANCE;
    }
}
