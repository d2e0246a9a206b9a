/*
 * Renders the account cancellation screen for one navigation destination. Each call of the
 * four-argument invoke builds three callbacks, keeps them in the composition, and passes them to
 * AccountCancelScreen with the user store and a recruiter flag. All three callbacks share the
 * constructor's navigation controller, and the first one also gets the route state. The untyped
 * invoke only casts its arguments and forwards them to the typed one, so the host can call the
 * class as a plain function.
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

import com.valdano.app.data.model.UserRole;
import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.settings.AccountCancelScreenKt;

/** Content of the account cancellation destination. */
public final class AccountCancelRoute implements kotlin.jvm.functions.Function4 {

    /**
     * Every callback receives this controller, and a different instance causes all three stored
     * callbacks to be rebuilt.
     */
    public final NavHostController navController;

    public final MutableState routeState;

    /**
     * This value is only compared with RECRUITER, so any other role, including null, gives a false
     * flag.
     */
    public final UserRole userRole;

    public final UserStore userStore;

    public AccountCancelRoute(MutableState mutableState, NavHostController navHostController, UserRole userRole, UserStore userStore) {
        this.navController = navHostController;
        this.routeState = mutableState;
        this.userRole = userRole;
        this.userStore = userStore;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry it, Composer composer, int i) {
        // The same check guards both the start and the end of tracing, so the two calls stay
        // paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(182512960, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2492)");
        }
        // This flag is recomputed on every recomposition instead of being remembered, so it always
        // reflects the role the route was built with.
        boolean z = this.userRole == UserRole.RECRUITER;
        NavHostController navHostController = this.navController;
        composer.startReplaceGroup(-244736294);
        boolean zChangedInstance = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // The callback is rebuilt on the first composition, when the slot still holds the empty
        // marker, or when the controller has changed; otherwise the stored object is reused so the
        // screen sees a stable reference.
        if (zChangedInstance || objRememberedValue == companion.getEmpty()) {
            objRememberedValue = new RouteNavigationAction(navHostController, this.routeState, 7);
            composer.updateRememberedValue(objRememberedValue);
        }
        composer.endReplaceGroup();
        composer.startReplaceGroup(-244734305);
        // The non-short-circuit | runs both changedInstance calls on every pass, which keeps the
        // composer's slot layout the same between passes.
        boolean zChangedInstance2 = composer.changedInstance(this.userStore) | composer.changedInstance(navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (zChangedInstance2 || objRememberedValue2 == companion.getEmpty()) {
            objRememberedValue2 = new AuthAction(this.userStore, navHostController, 5);
            composer.updateRememberedValue(objRememberedValue2);
        }
        composer.endReplaceGroup();
        composer.startReplaceGroup(-244725496);
        boolean zChangedInstance3 = composer.changedInstance(navHostController);
        Object objRememberedValue3 = composer.rememberedValue();
        if (zChangedInstance3 || objRememberedValue3 == companion.getEmpty()) {
            objRememberedValue3 = new NavBackAction(navHostController, 6);
            composer.updateRememberedValue(objRememberedValue3);
        }
        composer.endReplaceGroup();
        // The stored callbacks are cast to the function shapes the screen expects: one that takes
        // an argument and two that take none.
        AccountCancelScreenKt.AccountCancelScreen(this.userStore, z, (kotlin.jvm.functions.Function1) objRememberedValue, (kotlin.jvm.functions.Function0) objRememberedValue2, (kotlin.jvm.functions.Function0) objRememberedValue3, composer, 0);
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
