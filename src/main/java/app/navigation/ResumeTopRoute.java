/*
 * Renders ResumeTopScreen for the resume id taken from the back-stack arguments. It passes a
 * remembered NavBackCallback with id 23 as the back handler. The callback is rebuilt only when the
 * controller instance changes, so recompositions reuse it. Navigation calls the untyped
 * four-argument invoke, which casts its arguments and forwards to the composable invoke.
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


import com.valdano.app.ui.screens.resume.ResumeTopScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;

public final class ResumeTopRoute implements Function4 {
    public final NavHostController navController;

    public ResumeTopRoute(final NavHostController navController) {
        this.navController = navController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry backStack, Composer composer, int i) {
        // Tracing starts only when the helper returns true. The end call below is guarded
        // separately by isTraceInProgress.
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", backStack, "backStack")) {
            ComposerKt.traceEventStart(-165380678, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1611)");
        }

        final BaseBundle arguments = backStack.getArguments();
        // A null bundle or an absent "resumeId" key gives 0, which is passed through unchanged.
        final int resumeId = arguments != null ? arguments.getInt("resumeId") : 0;
        composer.startReplaceGroup(-246204728);
        final NavHostController navController2 = this.navController;
        final boolean changedInstance = composer.changedInstance(navController2);
        Object rememberedValue = composer.rememberedValue();
        // A new callback is made only when the controller differs or nothing is remembered yet.
        if ((changedInstance || rememberedValue == Composer.Companion.getEmpty())) {
            rememberedValue = new NavBackCallback(navController2, 23);
            composer.updateRememberedValue(rememberedValue);
        }
        final Function0 onBack = (Function0) rememberedValue;
        composer.endReplaceGroup();
        ResumeTopScreenKt.ResumeTopScreen(resumeId, onBack, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * A wrong argument type fails with ClassCastException, and the result is always Unit.
     */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
