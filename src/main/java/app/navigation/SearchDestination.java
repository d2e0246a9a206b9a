/*
 * Renders the search screen for a navigation entry and reads an optional category id from the
 * entry's arguments. The typed invoke remembers two one-argument callbacks and one back action,
 * all bound to the NavHostController. It then calls SearchScreen with these callbacks, a null
 * fourth argument and the category id. The bridge invoke casts the host's arguments to reach it.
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

import android.os.BaseBundle;

import com.valdano.app.ui.screens.common.search.SearchScreenKt;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SearchDestination implements Function4 {
    public final NavHostController navController;

    public SearchDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "backStack")) {
            ComposerKt.traceEventStart(-895663292, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1846)");
        }
        composer.startReplaceGroup(-245792642);
        NavHostController navHostController = this.navController;
        boolean changed = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        // Built on first composition or when the controller instance changes; otherwise the stored
        // lambda is reused.
        if (changed || objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = new ArticleNavLambda(navHostController, 4);
            composer.updateRememberedValue(objRememberedValue);
        }
        Function1 value = (Function1) objRememberedValue;
        // Each further slot repeats the controller check through the helper with its own group
        // key.
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245789534, navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (changed2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            // Shares its class and controller with the first callback and differs only by the int,
            // so the order of value and value2 in the SearchScreen call matters.
            objRememberedValue2 = new ArticleNavLambda(navHostController, 5);
            composer.updateRememberedValue(objRememberedValue2);
        }
        Function1 value2 = (Function1) objRememberedValue2;
        boolean changed3 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245786584, navHostController);
        Object objRememberedValue3 = composer.rememberedValue();
        if (changed3 || objRememberedValue3 == Composer.Companion.getEmpty()) {
            objRememberedValue3 = new NavBackLambda(navHostController, 12);
            composer.updateRememberedValue(objRememberedValue3);
        }
        Function0 value3 = (Function0) objRememberedValue3;
        composer.endReplaceGroup();
        // Read on every composition, outside the remembered group, so a new entry's category id
        // reaches the screen without rebuilding the callbacks.
        BaseBundle arguments = navBackStackEntry.getArguments();
        // With no argument bundle the id is 0, and getInt also returns 0 when the bundle lacks
        // categoryId, so 0 covers both cases.
        SearchScreenKt.SearchScreen(value, value2, value3, null, arguments != null ? arguments.getInt("categoryId") : 0, composer, 0, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // Casts the host's erased arguments; a wrong type or a null p4 throws, and Unit is always
        // returned.
        invoke((AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Number) p4).intValue());
        return Unit.INSTANCE;
    }
}
