/*
 * Composable body of the resume preview destination. It reads resumeId from the entry's arguments,
 * remembers four callbacks and passes them with the id to ResumePreviewScreen. Two NavBackCallback
 * variants are keyed only on the controller. Two NavigateAction variants capture resumeId and are
 * keyed on both the controller and the id, so a different id produces new actions.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.resume.ResumePreviewScreenKt;

/**
 * Content of the resume preview navigation destination; reads the "resumeId" argument.
 */
public final class ResumePreviewDestination implements Function4 {
    /**
     * Captured controller used to build and key every callback.
     */
    public final NavHostController navController;

    public ResumePreviewDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        AnimatedContentScope $this$composable = animatedContentScope;
        NavBackStackEntry backStackEntry = navBackStackEntry;
        Composer composer2 = composer;
        // Tracing starts only when checkNavTransition returns true; the end call checks
        // isTraceInProgress instead.
        if (ComposeHelpersKt.checkNavTransition($this$composable, "$this$composable", backStackEntry, "backStack")) {
            ComposerKt.traceEventStart(802580251, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1597)");
        }
        BaseBundle arguments = backStackEntry.getArguments();
        // Defaults to 0 when the entry has no arguments. Bundle.getInt also returns 0 for a
        // missing key, so 0 reaches the screen in both cases.
        int resumeId = arguments != null ? arguments.getInt("resumeId") : 0;
        composer2.startReplaceGroup(-246227640);
        NavHostController navHostController = this.navController;
        boolean invalid$iv = composer2.changedInstance(navHostController);
        Object it$iv = composer.rememberedValue();
        if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
            Object value$iv = new NavBackCallback(navHostController, 21);
            composer2.updateRememberedValue(value$iv);
            it$iv = value$iv;
        }
        Function0 onBack = (Function0) it$iv;
        NavHostController navHostController2 = this.navController;
        // The non-short-circuit | makes both change checks run on every composition, so each keeps
        // its slot in the same order. A || would skip changed(resumeId) whenever the controller
        // changed.
        boolean invalid$iv2 = ComposeHelpersKt.nextGroupChangedInstance(composer2, -246225500, navHostController2) | composer2.changed(resumeId);
        Object value$iv2 = composer.rememberedValue();
        if (invalid$iv2 || value$iv2 == Composer.Companion.getEmpty()) {
            // Captures the current resumeId. Without the id key, a remembered action would keep
            // the id from an earlier composition.
            Object value$iv3 = new NavigateAction(navHostController2, resumeId, 1);
            composer2.updateRememberedValue(value$iv3);
            value$iv2 = value$iv3;
        }
        Function0 onAction = (Function0) value$iv2;
        NavHostController navHostController3 = this.navController;
        boolean invalid$iv3 = ComposeHelpersKt.nextGroupChangedInstance(composer2, -246222383, navHostController3);
        Object value$iv4 = composer.rememberedValue();
        if (invalid$iv3 || value$iv4 == Composer.Companion.getEmpty()) {
            // Keyed on the controller only, like onBack, since it captures no id.
            Object value$iv5 = new NavBackCallback(navHostController3, 22);
            composer2.updateRememberedValue(value$iv5);
            value$iv4 = value$iv5;
        }
        Function0 onAction2 = (Function0) value$iv4;
        NavHostController navHostController4 = this.navController;
        // Same controller-plus-id keying as the first NavigateAction, for the second variant.
        boolean invalid$iv4 = ComposeHelpersKt.nextGroupChangedInstance(composer2, -246218939, navHostController4) | composer2.changed(resumeId);
        Object value$iv6 = composer.rememberedValue();
        if (invalid$iv4 || value$iv6 == Composer.Companion.getEmpty()) {
            Object value$iv7 = new NavigateAction(navHostController4, resumeId, 2);
            composer2.updateRememberedValue(value$iv7);
            value$iv6 = value$iv7;
        }
        Function0 onAction3 = (Function0) value$iv6;
        composer2.endReplaceGroup();
        // Argument order matters: id, onBack, the first id action, the plain back callback, then
        // the second id action.
        ResumePreviewScreenKt.ResumePreviewScreen(resumeId, onBack, onAction, onAction2, onAction3, composer2, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Untyped Function4 entry point. It casts the arguments and unboxes the change flags before
     * delegating.
     */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
