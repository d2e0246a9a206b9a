/*
 * Shows the job express screen as a navigation destination, with two callbacks bound to the held
 * NavHostController. The bridge invoke unpacks the erased arguments for the typed invoke. The
 * typed invoke caches a no-argument NavigationAction and a one-argument NavOptionsBuilder2 in one
 * replace group, then calls JobExpressScreen with them. The cached objects are recreated only when
 * the change check on the controller fires or their slot is still empty, so the screen usually
 * receives the same callback objects across recompositions.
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

import com.valdano.app.ui.screens.seeker.vip.JobExpressScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Navigation destination showing the job express screen. */
public final class JobExpressDestination implements Function4 {
    /**
     * Captured by both callbacks and used as the key for rebuilding them.
     */
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        // The tracing start depends on the helper's answer for this scope and entry.
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(2002470272, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2244)");
        }
        composer.startReplaceGroup(-245143224);
        NavHostController navHostController = this.navController;
        // By identity: only a different controller object, or the empty first-pass slot, builds a
        // new action.
        boolean changed = composer.changedInstance(navHostController);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavigationAction(navHostController, 29);
            composer.updateRememberedValue(remembered);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) remembered;
        // The helper guards the second slot with its own key and the same controller; it must stay
        // after the first read, because slots are read in sequence.
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245140948, navHostController);
        Object remembered2 = composer.rememberedValue();
        if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = new NavOptionsBuilder2(navHostController, 12);
            composer.updateRememberedValue(remembered2);
        }
        kotlin.jvm.functions.Function1 navigateCallback = (kotlin.jvm.functions.Function1) remembered2;
        composer.endReplaceGroup();
        // The no-argument action comes first, matching the order in which it was remembered; 0
        // gives the screen no change hints.
        JobExpressScreenKt.JobExpressScreen(noArgAction, navigateCallback, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object animatedContentScope, Object navBackStackEntry, Object composer, Object changed) {
        // A mismatched argument type throws ClassCastException; the return value is always
        // Unit.INSTANCE.
        invoke((AnimatedContentScope) animatedContentScope, (NavBackStackEntry) navBackStackEntry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public JobExpressDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }
}
