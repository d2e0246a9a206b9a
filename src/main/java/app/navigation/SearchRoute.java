/*
 * Opens the search screen with no prefilled query, as the body of a navigation destination. Two
 * one-argument callbacks and a back action are built over the NavHostController, cached in one
 * replace group, and reused across recompositions until the controller instance changes. All three
 * go to SearchScreen with an empty keyword. The Function4 bridge casts the host's arguments and
 * forwards them.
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


import com.valdano.app.ui.screens.common.search.SearchScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchRoute implements Function4 {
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

        composer.startReplaceGroup(-245843426);
        NavHostController navController = this.navController;
        boolean instanceChanged = composer.changedInstance(navController);
        Object remembered = composer.rememberedValue();
        // On first composition, or with a new controller instance, a new ArticleNavLambda is
        // created; otherwise the cached object keeps the callback identity stable.
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new ArticleNavLambda(navController, 0);
            composer.updateRememberedValue(remembered);
        }

        Function1 firstCallback = (Function1) remembered;
        // Second positional slot; its result decides the rebuild in the same way as
        // changedInstance above.
        instanceChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -245840318, navController);
        remembered = composer.rememberedValue();
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new ArticleNavLambda(navController, 1);
            composer.updateRememberedValue(remembered);
        }

        Function1 secondCallback = (Function1) remembered;
        // Third slot, holding the back action; reordering these blocks would feed one cached type
        // into another's cast.
        instanceChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -245837368, navController);
        remembered = composer.rememberedValue();
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavBackLambda(navController, 10);
            composer.updateRememberedValue(remembered);
        }

        Function0 action = (Function0) remembered;
        composer.endReplaceGroup();
        // The keyword is fixed to "", so the screen opens without a query; the keyword route
        // passes its argument in this position.
        SearchScreenKt.SearchScreen(firstCallback, secondCallback, action, "", 0, composer, 3072, 16);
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
