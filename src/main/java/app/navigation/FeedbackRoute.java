/*
 * Renders the feedback destination with two no-argument callbacks and passes them to
 * FeedbackScreen. Each is a NavBackAction around the shared NavHostController with its own
 * selector, cached in a separate remembered slot. Both are rebuilt only when their slot is empty
 * or the controller instance changes. The untyped invoke is the Function4 entry the navigation
 * graph calls.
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

import com.valdano.app.ui.screens.settings.FeedbackScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import kotlin.Unit;

public final class FeedbackRoute implements Function4 {
    /**
     * Captured by both cached callbacks and used as their only cache key.
     */
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(240495233, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2550)");
        }
        composer.startReplaceGroup(-244648984);
        boolean changedInstanceOrEmpty = composer.changedInstance(this.navController);
        NavHostController navHostController = this.navController;
        Object value = composer.rememberedValue();
        if (changedInstanceOrEmpty || value == Composer.Companion.getEmpty()) {
            value = new NavBackAction(navHostController, 19);
            composer.updateRememberedValue(value);
        }
        Function0 noArgAction = (Function0) value;
        // This checks the controller again, for the second slot. Slots are read in call order, so
        // reordering these two blocks would change which cached object each read returns across
        // compositions.
        boolean changedInstanceOrEmpty2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244646719, navHostController);
        Object value2 = composer.rememberedValue();
        if (changedInstanceOrEmpty2 || value2 == Composer.Companion.getEmpty()) {
            value2 = new NavBackAction(navHostController, 20);
            composer.updateRememberedValue(value2);
        }
        Function0 noArgAction2 = (Function0) value2;
        composer.endReplaceGroup();
        // Both callbacks have the same type, so their order must follow FeedbackScreen's
        // parameters. The trailing zeros go to the composer's bookkeeping.
        FeedbackScreenKt.FeedbackScreen(noArgAction, noArgAction2, composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Untyped entry point. The fourth argument must be a Number, and the result is always Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        invoke((AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Number) p4).intValue());
        return Unit.INSTANCE;
    }

    public FeedbackRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }
}
