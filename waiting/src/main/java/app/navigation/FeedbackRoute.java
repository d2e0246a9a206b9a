package app.navigation;

import app.groups.GroupHelpers;
import app.ui.compose.ComposeHelpers;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.settings.FeedbackScreenKt;

import z1.a_2;
import z1.g_2;

import l1.A_2;

/**
 * Destination body for the feedback screen, which takes two separately remembered callbacks built
 * from the same controller.
 */
public final class FeedbackRoute implements g_2 {
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer composer, int i) {
        if (ComposeHelpers.checkNotNullAndTracing(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(240495233, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2550)");
        }
        composer.startReplaceGroup(-244648984);
        boolean changedInstanceOrEmpty = composer.changedInstance(this.navController);
        NavHostController navHostController = this.navController;
        Object value = composer.rememberedValue();
        // Each callback is cached in its own slot. It is recreated only when the controller
        // instance changes or the slot is empty.
        if (changedInstanceOrEmpty || value == Composer.Companion.getEmpty()) {
            value = new NavPopCallback(navHostController, 19);
            composer.updateRememberedValue(value);
        }
        a_2 noArgAction = (a_2) value;
        // This second lookup runs inside the same replace group. Slots are matched by position, so
        // reordering these two blocks would hand each callback the other's cached value.
        boolean changedInstanceOrEmpty2 = GroupHelpers.changedInstanceInGroup(composer, -244646719, navHostController);
        Object value2 = composer.rememberedValue();
        if (changedInstanceOrEmpty2 || value2 == Composer.Companion.getEmpty()) {
            value2 = new NavPopCallback(navHostController, 20);
            composer.updateRememberedValue(value2);
        }
        a_2 noArgAction2 = (a_2) value2;
        composer.endReplaceGroup();
        FeedbackScreenKt.FeedbackScreen(noArgAction, noArgAction2, composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Untyped entry point. The fourth argument must be a Number, and the result is always A_2.a.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        invoke((AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Number) p4).intValue());
        return A_2.a;
    }

    public FeedbackRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }
}
