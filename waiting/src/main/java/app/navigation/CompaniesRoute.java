package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;


import com.valdano.app.ui.screens.companies.CompaniesScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Destination content for the companies list; supplies an item callback and a back action.
 */
public final class CompaniesRoute implements Function4 {
    public final NavHostController navController;

    public CompaniesRoute(NavHostController navController) {
        this.navController = navController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope scope, NavBackStackEntry it, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(260982519, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2849)");
        }

        // Both lambdas are remembered and rebuilt only when the navController instance changes, so
        // the screen receives stable objects.
        composer.startReplaceGroup(-244153406);
        NavHostController navController = this.navController;
        boolean instanceChanged = composer.changedInstance(navController);
        Object remembered = composer.rememberedValue();
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new DeepLinkHandler(navController, 2);
            composer.updateRememberedValue(remembered);
        }

        Function1 callback = (Function1) remembered;
        // The second remember relies on positional slot matching. Keep it after the first and
        // never make it conditional.
        instanceChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -244150456, navController);
        remembered = composer.rememberedValue();
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavBackLambda(navController, 20);
            composer.updateRememberedValue(remembered);
        }

        Function0 backAction = (Function0) remembered;
        composer.endReplaceGroup();
        // The screen gets only the two callbacks; no back-stack arguments are read.
        CompaniesScreenKt.CompaniesScreen(callback, backAction, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Untyped entry point: casts the arguments and returns the Unit instance.
     */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
