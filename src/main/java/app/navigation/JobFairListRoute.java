/*
 * Shows the job fair list screen. It remembers three callbacks across two replace groups. The
 * first group holds an ArticleNavLambda keyed on navController. The second group holds an
 * ActionHandler, keyed on the coroutine scope, context and expanded flag, followed by a
 * NavBackLambda keyed on navController. All three are passed to JobFairListScreen. Each callback
 * is rebuilt only when its own inputs change or its slot is still empty.
 */
package app.navigation;


import app.ui.compose.ComposeHelpersKt;
import android.content.Context;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.common.jobfair.JobFairListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class JobFairListRoute implements Function4 {
    public JobFairListRoute(final kotlinx.coroutines.CoroutineScope actions, final Context context, final NavHostController navController, final boolean expanded) {
        this.navController = navController;
        this.actions = actions;
        this.context = context;
        this.expanded = expanded;
    }

    public final NavHostController navController;
    /**
     * Captured only by the action handler, together with context and expanded.
     */
    public final kotlinx.coroutines.CoroutineScope actions;
    public final Context context;
    public final boolean expanded;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1463382146, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1869)");
        }
        // The route callback has a group of its own, so its slot position does not depend on the
        // handler group that follows.
        $composer.startReplaceGroup(-245755230);
        boolean navChanged = $composer.changedInstance(navController);
        Object routeAction = $composer.rememberedValue();
        if (navChanged || routeAction == Composer.Companion.getEmpty()) {
            routeAction = new ArticleNavLambda(navController, 7);
            $composer.updateRememberedValue(routeAction);
        }
        $composer.endReplaceGroup();
        $composer.startReplaceGroup(-245751698);
        // The non-short-circuit | keeps all three change checks running on each pass. Each check
        // reads and updates its own slot, and skipping one would shift the later slots.
        boolean handlerChanged = $composer.changedInstance(actions) | $composer.changedInstance(context) | $composer.changed(expanded);
        Object handlerAction = $composer.rememberedValue();
        if (handlerChanged || handlerAction == Composer.Companion.getEmpty()) {
            // navController is not one of its inputs, so a new controller leaves this handler in
            // place.
            handlerAction = new ActionHandler(actions, context, expanded);
            $composer.updateRememberedValue(handlerAction);
        }
        // The back callback shares the second group. The helper receives its own key and
        // navController.
        boolean backChanged = ComposeHelpersKt.nextGroupChangedInstance($composer, -245743416, navController);
        Object backAction = $composer.rememberedValue();
        if (backChanged || backAction == Composer.Companion.getEmpty()) {
            backAction = new NavBackLambda(navController, 14);
            $composer.updateRememberedValue(backAction);
        }
        $composer.endReplaceGroup();
        // The callbacks are passed in argument order: route and handler as one-argument functions,
        // back as a no-argument function.
        JobFairListScreenKt.JobFairListScreen((kotlin.jvm.functions.Function1) routeAction, (kotlin.jvm.functions.Function1) handlerAction, (kotlin.jvm.functions.Function0) backAction, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    // Erased Function4 entry point; forwards to the typed overload.
    @Override
    public final Object invoke(Object composable, Object it, Object $composer, Object $changed) {
        invoke((AnimatedContentScope) composable, (NavBackStackEntry) it, (Composer) $composer, ((Number) $changed).intValue());
        return Unit.INSTANCE;
    }
}
