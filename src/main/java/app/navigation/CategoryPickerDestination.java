/*
 * Shows the category picker as a navigation destination, with its selection limit read from the
 * back-stack entry's "max" argument. The bridge invoke casts its erased arguments and calls the
 * typed invoke. The typed invoke reads the limit, then builds or reuses two callbacks bound to the
 * held NavHostController. It then calls CategoryPickerScreen with the limit and both callbacks.
 * The two callbacks share one replace group and are cached in a fixed slot order, so recomposition
 * rebuilds them only when the controller check fires or a slot is empty.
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

import com.valdano.app.ui.screens.seeker.CategoryPickerScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Navigation destination showing the category picker, limited by the "max" argument. */
public final class CategoryPickerDestination implements Function4 {
    /**
     * The only captured state; both cached callbacks close over it.
     */
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        // Starts tracing only when the helper returns true for this scope and entry.
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "backStack")) {
            ComposerKt.traceEventStart(298477506, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2675)");
        }
        BaseBundle arguments = navBackStackEntry.getArguments();
        // The value 3 is used only when the entry has no arguments bundle. A bundle without a
        // "max" key makes getInt return 0, so max can arrive at the screen as 0 rather than 3.
        int max = arguments != null ? arguments.getInt("max") : 3;
        composer.startReplaceGroup(-244444608);
        NavHostController navHostController = this.navController;
        // Identity check: the first composition, which finds the Composer.Empty slot, or a new
        // controller object creates the NavOptionsBuilder2; otherwise the stored one is reused.
        boolean changed = composer.changedInstance(navHostController);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavOptionsBuilder2(navHostController, 29);
            composer.updateRememberedValue(remembered);
        }
        kotlin.jvm.functions.Function1 navigateCallback = (kotlin.jvm.functions.Function1) remembered;
        // Second slot of the same group, guarded by the helper with its own key and the
        // controller; a remember added before it would shift which slot it reads.
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244431800, navHostController);
        Object remembered2 = composer.rememberedValue();
        if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = new NavigationAction2(navHostController, 3);
            composer.updateRememberedValue(remembered2);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) remembered2;
        composer.endReplaceGroup();
        // max is the only value taken from the entry; the one-argument callback is passed before
        // the no-argument action, the opposite of the order they were remembered in, and the other
        // non-callback arguments are constants.
        CategoryPickerScreenKt.CategoryPickerScreen(null, max, null, false, false, navigateCallback, noArgAction, false, composer, 0, 157);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object animatedContentScope, Object navBackStackEntry, Object composer, Object changed) {
        // Casts the erased arguments; a value of the wrong type throws ClassCastException before
        // anything is composed.
        invoke((AnimatedContentScope) animatedContentScope, (NavBackStackEntry) navBackStackEntry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public CategoryPickerDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }
}
