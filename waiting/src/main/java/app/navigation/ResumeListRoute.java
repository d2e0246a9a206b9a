package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import kotlin.Unit;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.resume.ResumeListScreenKt;

/**
 * Destination body for the resume list: builds six navigation callbacks bound to the held
 * controller and passes them to the resume list screen.
 */
public final class ResumeListRoute implements kotlin.jvm.functions.Function4 {
    public final NavHostController $navController;

    public ResumeListRoute(NavHostController navHostController) {
        this.$navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int changed) {
        // Trace start here and trace end after the screen call form a pair; the end runs only when
        // a trace is in progress.
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(-1556465187, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1569)");
        }
        // Each callback is remembered and rebuilt only when the controller instance changes.
        composer.startReplaceGroup(-246281144);
        NavHostController navHostController = this.$navController;
        // A callback is rebuilt only when a different controller instance arrives or the slot is
        // still empty on first composition, so the screen receives the same callback objects
        // across recompositions.
        boolean changedInstance = composer.changedInstance(navHostController);
        Object rememberedValue = composer.rememberedValue();
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new NavBackCallback(navHostController, 16);
            composer.updateRememberedValue(rememberedValue);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) rememberedValue;
        NavHostController navHostController2 = this.$navController;
        // Remembered slots are read by position, so the group keys and the order of these six
        // remember blocks must stay fixed; reordering would hand a callback of the wrong type to a
        // cast below.
        boolean changedInstance2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -246278785, navHostController2);
        Object rememberedValue2 = composer.rememberedValue();
        if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
            rememberedValue2 = new DeepLinkHandler(navHostController2, 19);
            composer.updateRememberedValue(rememberedValue2);
        }
        kotlin.jvm.functions.Function1 valueCallback2 = (kotlin.jvm.functions.Function1) rememberedValue2;
        NavHostController navHostController3 = this.$navController;
        boolean changedInstance3 = ComposeHelpersKt.nextGroupChangedInstance(composer, -246275650, navHostController3);
        Object rememberedValue3 = composer.rememberedValue();
        if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
            rememberedValue3 = new NavBackCallback(navHostController3, 17);
            composer.updateRememberedValue(rememberedValue3);
        }
        kotlin.jvm.functions.Function0 noArgAction2 = (kotlin.jvm.functions.Function0) rememberedValue3;
        NavHostController navHostController4 = this.$navController;
        boolean changedInstance4 = ComposeHelpersKt.nextGroupChangedInstance(composer, -246270718, navHostController4);
        Object rememberedValue4 = composer.rememberedValue();
        if (changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty()) {
            rememberedValue4 = new DeepLinkHandler(navHostController4, 20);
            composer.updateRememberedValue(rememberedValue4);
        }
        kotlin.jvm.functions.Function1 valueCallback22 = (kotlin.jvm.functions.Function1) rememberedValue4;
        NavHostController navHostController5 = this.$navController;
        boolean changedInstance5 = ComposeHelpersKt.nextGroupChangedInstance(composer, -246267586, navHostController5);
        Object rememberedValue5 = composer.rememberedValue();
        if (changedInstance5 || rememberedValue5 == Composer.Companion.getEmpty()) {
            rememberedValue5 = new DeepLinkHandler(navHostController5, 21);
            composer.updateRememberedValue(rememberedValue5);
        }
        kotlin.jvm.functions.Function1 valueCallback23 = (kotlin.jvm.functions.Function1) rememberedValue5;
        NavHostController navHostController6 = this.$navController;
        boolean changedInstance6 = ComposeHelpersKt.nextGroupChangedInstance(composer, -246264271, navHostController6);
        Object rememberedValue6 = composer.rememberedValue();
        if (changedInstance6 || rememberedValue6 == Composer.Companion.getEmpty()) {
            rememberedValue6 = new NavBackCallback(navHostController6, 18);
            composer.updateRememberedValue(rememberedValue6);
        }
        // The group closes after all six remembers and before the screen call, so the screen's own
        // groups sit outside it.
        composer.endReplaceGroup();
        // Callbacks are positional and must match the screen's parameter order. The defaults mask
        // 64 sets bit 6, so the seventh parameter takes its default instead of the passed false.
        ResumeListScreenKt.ResumeListScreen(noArgAction, valueCallback2, noArgAction2, valueCallback22, valueCallback23, (kotlin.jvm.functions.Function0) rememberedValue6, false, composer, 0, 64);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
