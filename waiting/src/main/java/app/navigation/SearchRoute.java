package app.navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import composeutil.ModifierHelpers;

import com.valdano.app.ui.screens.common.search.SearchScreenKt;

import lang.UnitValue;

import functions.AnimatedContentSlot;
import functions.NoArgAction;
import functions.ValueCallback2;

/**
 * Search destination opened without a keyword argument; the screen starts with an empty query.
 */
public final class SearchRoute implements AnimatedContentSlot {
    public final NavHostController navController;

    public SearchRoute(NavHostController navController) {
        this.navController = navController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope scope, NavBackStackEntry it, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-107398405, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1816)");
        }

        // Three callbacks are remembered in a fixed order. The composer pairs remembered slots by
        // position, so reordering or skipping one would hand back the wrong object.
        composer.startReplaceGroup(-245843426);
        NavHostController navController = this.navController;
        boolean instanceChanged = composer.changedInstance(navController);
        Object remembered = composer.rememberedValue();
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new RouteBuilder(navController, 0);
            composer.updateRememberedValue(remembered);
        }

        ValueCallback2 firstCallback = (ValueCallback2) remembered;
        // Each later remember checks the controller again under its own group key, so a new
        // navController rebuilds every callback.
        instanceChanged = ModifierHelpers.changedInstanceInGroup(composer, -245840318, navController);
        remembered = composer.rememberedValue();
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new RouteBuilder(navController, 1);
            composer.updateRememberedValue(remembered);
        }

        ValueCallback2 secondCallback = (ValueCallback2) remembered;
        instanceChanged = ModifierHelpers.changedInstanceInGroup(composer, -245837368, navController);
        remembered = composer.rememberedValue();
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavActionHandler(navController, 10);
            composer.updateRememberedValue(remembered);
        }

        NoArgAction action = (NoArgAction) remembered;
        composer.endReplaceGroup();
        // The initial keyword is always "" here; SearchKeywordRoute passes the argument instead.
        SearchScreenKt.SearchScreen(firstCallback, secondCallback, action, "", 0, composer, 3072, 16);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Untyped entry point: casts the arguments, unboxes the change flags and returns the Unit
     * instance.
     */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return UnitValue.INSTANCE;
    }
}
