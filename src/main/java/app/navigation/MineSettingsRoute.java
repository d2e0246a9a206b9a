/*
 * Shows the settings screen under the "mine" section. Two callbacks are remembered, each in its
 * own replace group. The first is a RouteNavigationAction built from navController and the route's
 * MutableState. The second is a BackNavActions built from navController. Both go to
 * MineSettingsScreen together with the user store. Each callback is rebuilt only when the
 * navController instance changes or its slot is still empty.
 */
package app.navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.mine.MineSettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class MineSettingsRoute implements Function4 {
    public MineSettingsRoute(MutableState state, NavHostController navController, UserStore userStore) {
        this.userStore = userStore;
        this.navController = navController;
        this.state = state;
    }

    /**
     * Passed into the route action when it is built. It is not part of that callback's key.
     */
    public final MutableState state;
    public final NavHostController navController;
    /**
     * Given straight to the screen and never remembered here, so each composition passes the
     * current store.
     */
    public final UserStore userStore;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-663734200, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2405)");
        }
        $composer.startReplaceGroup(-244874150);
        // navController is the only key checked for the route action, so a different controller
        // replaces the callback.
        boolean navChanged = $composer.changedInstance(navController);
        Object routeAction = $composer.rememberedValue();
        if (navChanged || routeAction == Composer.Companion.getEmpty()) {
            routeAction = new RouteNavigationAction(navController, state, 3);
            $composer.updateRememberedValue(routeAction);
        }
        $composer.endReplaceGroup();
        // A second group with its own key holds the back callback apart from the route callback's
        // slot.
        $composer.startReplaceGroup(-244872440);
        boolean backNavChanged = $composer.changedInstance(navController);
        Object backAction = $composer.rememberedValue();
        if (backNavChanged || backAction == Composer.Companion.getEmpty()) {
            backAction = new BackNavActions(navController, 27);
            $composer.updateRememberedValue(backAction);
        }
        $composer.endReplaceGroup();
        // The route action is cast to a one-argument function and the back action to a no-argument
        // function, matching the screen's parameters.
        MineSettingsScreenKt.MineSettingsScreen(userStore, (kotlin.jvm.functions.Function1) routeAction, (kotlin.jvm.functions.Function0) backAction, $composer, 0);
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
