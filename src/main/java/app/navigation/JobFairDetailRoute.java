/*
 * Shows one job fair's detail screen. The fair id is read from the "fairId" argument of the back
 * stack entry. Three callbacks are remembered in a fixed slot order: two ArticleNavLambda
 * instances and a NavBackLambda, all built from navController. They go to JobFairDetailScreen
 * together with the id. Each callback is rebuilt only when the navController instance changes or
 * its slot is still empty.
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

import com.valdano.app.ui.screens.common.jobfair.JobFairDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class JobFairDetailRoute implements Function4 {
    public JobFairDetailRoute(final NavHostController navController) {
        this.navController = navController;
    }

    /**
     * Shared by all three callbacks, so replacing this controller rebuilds every one of them.
     */
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry backStack, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(495421217, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1883)");
        }
        BaseBundle args = backStack.getArguments();
        // A missing bundle gives 0, and Bundle.getInt returns 0 for a missing "fairId" key as
        // well.
        final int fairId = args != null ? args.getInt("fairId") : 0;
        $composer.startReplaceGroup(-245728478);
        boolean navChanged = $composer.changedInstance(navController);
        Object firstRoute = $composer.rememberedValue();
        if (navChanged || firstRoute == Composer.Companion.getEmpty()) {
            // The two ArticleNavLambda instances differ only in their second argument and sit in
            // separate slots. Swapping the slots would hand the screen each other's callback.
            firstRoute = new ArticleNavLambda(navController, 8);
            $composer.updateRememberedValue(firstRoute);
        }
        // A new group key is passed along with navController. The helper's result decides whether
        // the second callback is rebuilt, independently of the first.
        boolean secondNavChanged = ComposeHelpersKt.nextGroupChangedInstance($composer, -245725378, navController);
        Object secondRoute = $composer.rememberedValue();
        if (secondNavChanged || secondRoute == Composer.Companion.getEmpty()) {
            secondRoute = new ArticleNavLambda(navController, 9);
            $composer.updateRememberedValue(secondRoute);
        }
        // The back callback sits in a third slot with its own key, so its change check does not
        // disturb the two route slots before it.
        boolean backChanged = ComposeHelpersKt.nextGroupChangedInstance($composer, -245722552, navController);
        Object backAction = $composer.rememberedValue();
        if (backChanged || backAction == Composer.Companion.getEmpty()) {
            backAction = new NavBackLambda(navController, 15);
            $composer.updateRememberedValue(backAction);
        }
        $composer.endReplaceGroup();
        // The two route callbacks are passed as one-argument functions in slot order, and the back
        // action as a no-argument function.
        JobFairDetailScreenKt.JobFairDetailScreen(fairId, (kotlin.jvm.functions.Function1) firstRoute, (kotlin.jvm.functions.Function1) secondRoute, (kotlin.jvm.functions.Function0) backAction, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    // Erased Function4 entry point; forwards to the typed overload.
    @Override
    public final Object invoke(Object composable, Object backStack, Object $composer, Object $changed) {
        invoke((AnimatedContentScope) composable, (NavBackStackEntry) backStack, (Composer) $composer, ((Number) $changed).intValue());
        return Unit.INSTANCE;
    }
}
