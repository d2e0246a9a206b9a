/*
 * Opens the search screen prefilled with the entry's keyword argument. The keyword is an empty
 * string when the bundle is missing or has no such key. Two one-argument callbacks and one back
 * action are built over the NavHostController and cached in a single replace group, each rebuilt
 * only when the controller instance changes. They are then passed to SearchScreen together with
 * the keyword. The Function4 bridge casts the host's arguments and forwards them.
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


import com.valdano.app.ui.screens.common.search.SearchScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SearchKeywordRoute implements Function4 {
    public final NavHostController navController;

    public SearchKeywordRoute(NavHostController navController) {
        this.navController = navController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope scope, NavBackStackEntry backStack, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1075359334, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1832)");
        }

        BaseBundle arguments = backStack.getArguments();
        String keyword;
        // The assignment inside the condition reads the key only when the bundle exists; a missing
        // bundle and a missing key both end with "".
        if (arguments == null || (keyword = arguments.getString("keyword")) == null) {
            keyword = "";
        }

        composer.startReplaceGroup(-245814754);
        NavHostController navController = this.navController;
        boolean instanceChanged = composer.changedInstance(navController);
        Object remembered = composer.rememberedValue();
        // The first callback is built on first composition or when the controller changes, and the
        // cached one is reused on later recompositions.
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new ArticleNavLambda(navController, 2);
            composer.updateRememberedValue(remembered);
        }

        Function1 firstCallback = (Function1) remembered;
        // Remembered slots are read by position, so these three blocks must keep this order to
        // match the casts that follow them.
        instanceChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -245811646, navController);
        remembered = composer.rememberedValue();
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new ArticleNavLambda(navController, 3);
            composer.updateRememberedValue(remembered);
        }

        Function1 secondCallback = (Function1) remembered;
        instanceChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -245808696, navController);
        remembered = composer.rememberedValue();
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavBackLambda(navController, 11);
            composer.updateRememberedValue(remembered);
        }

        Function0 action = (Function0) remembered;
        composer.endReplaceGroup();
        // The keyword goes where the plain search route passes a literal empty string; the
        // remaining arguments are fixed.
        SearchScreenKt.SearchScreen(firstCallback, secondCallback, action, keyword, 0, composer, 0, 16);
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
