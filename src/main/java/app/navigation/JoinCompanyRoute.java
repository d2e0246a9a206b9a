/*
 * Renders the join company screen for a company id taken from the back stack entry. It creates and
 * remembers three callbacks: two built from NavBackAction and one DeferredNavAction that carries
 * the constructor's route and route state into AppNavigationKt.navigateIfLoggedIn.
 * JoinCompanyScreen receives the id, the user store and the callbacks, in that order.
 */
package app.navigation;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.settings.JoinCompanyScreenKt;

/** Content of the join company destination. */
public final class JoinCompanyRoute implements kotlin.jvm.functions.Function4 {

    /**
     * This route string is given to the deferred callback, and a changed value rebuilds that
     * callback.
     */
    public final String route;

    public final NavHostController navController;

    public final UserStore userStore;

    public final MutableState routeState;

    public JoinCompanyRoute(MutableState mutableState, NavHostController navHostController, UserStore userStore, String str) {
        this.route = str;
        this.navController = navHostController;
        this.userStore = userStore;
        this.routeState = mutableState;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry backStack, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-785447969, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2509)");
        }
        // The arguments may be absent; in that case, or when the bundle has no "id" entry, the id
        // falls back to 0.
        BaseBundle arguments = backStack.getArguments();
        int iIntValue = arguments != null ? arguments.getInt("id") : 0;
        String str = this.route;
        NavHostController navHostController = this.navController;
        composer.startReplaceGroup(-244710104);
        boolean zChangedInstance = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (zChangedInstance || objRememberedValue == companion.getEmpty()) {
            objRememberedValue = new NavBackAction(navHostController, 7);
            composer.updateRememberedValue(objRememberedValue);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) objRememberedValue;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-244707900);
        // This slot is keyed on both the controller and the route string because DeferredNavAction
        // captures both, and the | operator makes both checks run on every pass.
        boolean zChangedInstance2 = composer.changedInstance(navHostController) | composer.changed(str);
        Object objRememberedValue2 = composer.rememberedValue();
        if (zChangedInstance2 || objRememberedValue2 == companion.getEmpty()) {
            // Index 0 selects DeferredNavAction's first branch, which makes the same
            // navigateIfLoggedIn call as its other branches.
            objRememberedValue2 = new DeferredNavAction(str, navHostController, this.routeState, 0);
            composer.updateRememberedValue(objRememberedValue2);
        }
        kotlin.jvm.functions.Function0 noArgAction2 = (kotlin.jvm.functions.Function0) objRememberedValue2;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-244705424);
        boolean zChangedInstance3 = composer.changedInstance(navHostController);
        Object objRememberedValue3 = composer.rememberedValue();
        // NavBackAction indices 7 and 8 produce two separate callback objects for the screen's
        // first and last no-argument slots.
        if (zChangedInstance3 || objRememberedValue3 == companion.getEmpty()) {
            objRememberedValue3 = new NavBackAction(navHostController, 8);
            composer.updateRememberedValue(objRememberedValue3);
        }
        composer.endReplaceGroup();
        // The order of arguments matters: the screen takes the id first, then the store, then the
        // three callbacks.
        JoinCompanyScreenKt.JoinCompanyScreen(iIntValue, this.userStore, noArgAction, noArgAction2, (kotlin.jvm.functions.Function0) objRememberedValue3, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, ((Number) obj4).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
