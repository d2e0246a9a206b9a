/*
 * Shows the region picker as a navigation destination, with its limit read from the back-stack
 * entry's "max" argument. The bridge invoke casts its erased arguments for the typed invoke. The
 * typed invoke reads the limit and caches a two-argument NavigationResultHandler and a no-argument
 * NavigationAction2, both bound to the held NavHostController, in one replace group. It then calls
 * RegionPickerScreen with the limit, the two callbacks and constant values for the remaining
 * arguments.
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
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.seeker.RegionPickerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Navigation destination showing the region picker, limited by the "max" argument. */
public final class RegionPickerDestination implements Function4 {
    /**
     * Both cached callbacks capture this controller, and its identity decides when they are
     * rebuilt.
     */
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        // Tracing begins only if the helper returns true.
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "backStack")) {
            ComposerKt.traceEventStart(1266438435, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2658)");
        }
        BaseBundle arguments = navBackStackEntry.getArguments();
        // A null bundle gives 3; a bundle without "max" gives 0 through getInt, so 3 is used only
        // when no arguments exist at all.
        int max = arguments != null ? arguments.getInt("max") : 3;
        composer.startReplaceGroup(-244472065);
        NavHostController navHostController = this.navController;
        // Identity comparison: on the first pass the slot holds Composer.Empty, so the handler is
        // created; it is reused until a different controller object arrives.
        boolean changed = composer.changedInstance(navHostController);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavigationResultHandler(navHostController, 4);
            composer.updateRememberedValue(remembered);
        }
        // The result callback takes two arguments, unlike the one-argument callback the category
        // picker receives.
        kotlin.jvm.functions.Function2 resultHandler = (kotlin.jvm.functions.Function2) remembered;
        // The helper guards the second slot with its own key; the order of the reads must match
        // the order of the slots.
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244460280, navHostController);
        Object remembered2 = composer.rememberedValue();
        if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = new NavigationAction2(navHostController, 2);
            composer.updateRememberedValue(remembered2);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) remembered2;
        composer.endReplaceGroup();
        // max is the only value read from the entry; the other non-callback arguments are literals
        // passed as given.
        RegionPickerScreenKt.RegionPickerScreen(null, max, null, false, false, resultHandler, noArgAction, false, false, false, false, null, null, composer, 0, 0, 8093);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object animatedContentScope, Object navBackStackEntry, Object composer, Object changed) {
        // Casts, delegates and returns Unit.INSTANCE; a wrong type throws ClassCastException.
        invoke((AnimatedContentScope) animatedContentScope, (NavBackStackEntry) navBackStackEntry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public RegionPickerDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }
}
