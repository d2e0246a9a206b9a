package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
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
 * Content of the resume list navigation destination.
 */
public final class ResumeListDestination implements Function4 {
    public final NavHostController navController;

    public ResumeListDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        AnimatedContentScope $this$composable = animatedContentScope;
        NavBackStackEntry it = navBackStackEntry;
        if (ComposeHelpersKt.checkNavTransition($this$composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(1770541180, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1581)");
        }
        composer.startReplaceGroup(-246256536);
        NavHostController navHostController = this.navController;
        // The back callback is rebuilt only on first composition or when the nav controller
        // instance changes. Otherwise the remembered instance is reused across recompositions.
        boolean invalid$iv = composer.changedInstance(navHostController);
        Object it$iv = composer.rememberedValue();
        if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
            Object value$iv = new NavBackCallback(navHostController, 19);
            composer.updateRememberedValue(value$iv);
            it$iv = value$iv;
        }
        Function0 onBack = (Function0) it$iv;
        NavHostController navHostController2 = this.navController;
        // The next two callbacks follow the same remember pattern, with changedController
        // supplying the invalidation check.
        boolean invalid$iv2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -246254177, navHostController2);
        Object it$iv2 = composer.rememberedValue();
        if (invalid$iv2 || it$iv2 == Composer.Companion.getEmpty()) {
            Object value$iv2 = new DeepLinkHandler(navHostController2, 22);
            composer.updateRememberedValue(value$iv2);
            it$iv2 = value$iv2;
        }
        Function1 valueCallback2 = (Function1) it$iv2;
        NavHostController navHostController3 = this.navController;
        boolean invalid$iv3 = ComposeHelpersKt.nextGroupChangedInstance(composer, -246250909, navHostController3);
        Object it$iv3 = composer.rememberedValue();
        if (invalid$iv3 || it$iv3 == Composer.Companion.getEmpty()) {
            Object value$iv3 = new NavBackCallback(navHostController3, 20);
            composer.updateRememberedValue(value$iv3);
            it$iv3 = value$iv3;
        }
        Function0 onAction = (Function0) it$iv3;
        // The replace group must be closed before the screen is composed.
        composer.endReplaceGroup();
        // Passes the three callbacks in screen parameter order, then null for three further
        // parameters and true for the last.
        ResumeListScreenKt.ResumeListScreen(onBack, valueCallback2, onAction, null, null, null, true, composer, 1572864, 56);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        // Untyped bridge: changed must be a Number, and this always returns the unit value.
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
