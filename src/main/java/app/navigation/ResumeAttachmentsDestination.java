/*
 * Shows the resume attachments screen, handing it three no-argument callbacks that all wrap the
 * held NavHostController. The bridge invoke casts its erased arguments for the typed invoke. The
 * typed invoke builds or reuses three NavBackCallback objects in one replace group, then calls
 * ResumeAttachmentsScreen with them. The first callback is guarded by changedInstance, the other
 * two by the helper with distinct group keys. Every one is rebuilt only when its check fires or
 * its slot is empty.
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

import com.valdano.app.ui.screens.resume.ResumeAttachmentsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Navigation destination showing the resume attachments screen. */
public final class ResumeAttachmentsDestination implements Function4 {
    /**
     * The single captured value; every cached callback closes over it.
     */
    public final NavHostController navController;

    /**
     * The three actions differ only in the selector passed to NavBackCallback and reach the
     * screen in that order, so swapping two blocks swaps what each slot triggers.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        // Tracing starts only when the helper returns true.
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(1405399873, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1676)");
        }
        composer.startReplaceGroup(-246096248);
        NavHostController navHostController = this.navController;
        // Identity check: the first composition, which sees Composer.Empty, or a new controller
        // object builds the callback; otherwise the stored one is kept.
        boolean changed = composer.changedInstance(navHostController);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavBackCallback(navHostController, 26);
            composer.updateRememberedValue(remembered);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) remembered;
        // Each later callback takes the next slot in order, guarded by the helper with its own
        // key; inserting a remember here would shift every callback after it.
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -246093699, navHostController);
        Object remembered2 = composer.rememberedValue();
        if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = new NavBackCallback(navHostController, 27);
            composer.updateRememberedValue(remembered2);
        }
        kotlin.jvm.functions.Function0 noArgAction2 = (kotlin.jvm.functions.Function0) remembered2;
        boolean changed3 = ComposeHelpersKt.nextGroupChangedInstance(composer, -246086740, navHostController);
        Object remembered3 = composer.rememberedValue();
        // The third slot follows the same rule, rebuilt on the helper's result or an empty slot.
        if (changed3 || remembered3 == Composer.Companion.getEmpty()) {
            remembered3 = new NavBackCallback(navHostController, 28);
            composer.updateRememberedValue(remembered3);
        }
        kotlin.jvm.functions.Function0 noArgAction3 = (kotlin.jvm.functions.Function0) remembered3;
        composer.endReplaceGroup();
        // The three actions reach the screen in the order they were created; the two trailing
        // zeros are passed as given.
        ResumeAttachmentsScreenKt.ResumeAttachmentsScreen(noArgAction, noArgAction2, noArgAction3, composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object animatedContentScope, Object navBackStackEntry, Object composer, Object changed) {
        // Wrong argument types throw ClassCastException; the typed invoke does the work.
        invoke((AnimatedContentScope) animatedContentScope, (NavBackStackEntry) navBackStackEntry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public ResumeAttachmentsDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }
}
