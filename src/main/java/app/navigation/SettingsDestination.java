/*
 * Shows the settings screen as a navigation destination. The typed invoke remembers three
 * callbacks: one built from the controller and the shared MutableState, one from the UserStore and
 * controller, and a back action. It passes them to SettingsScreen along with a flag that is true
 * only for the recruiter role. The constructor takes its arguments in a different order from the
 * field declarations, so callers must follow the parameter list.
 */
package app.navigation;


import app.ui.compose.ComposeHelpersKt;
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
import com.valdano.app.ui.screens.settings.SettingsScreenKt;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SettingsDestination implements Function4 {
    public final NavHostController navController;
    public final UserStore userStore;
    /**
     * Compared by identity against RECRUITER; a null role or any other value gives false.
     */
    public final UserRole userRole;
    public final MutableState mutableState;

    public SettingsDestination(MutableState mutableState, NavHostController navHostController, UserRole userRole, UserStore userStore) {
        this.navController = navHostController;
        this.userStore = userStore;
        this.userRole = userRole;
        this.mutableState = mutableState;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(-843430242, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2392)");
        }
        composer.startReplaceGroup(-244895238);
        NavHostController navHostController = this.navController;
        boolean changed = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        if (changed || objRememberedValue == Composer.Companion.getEmpty()) {
            // Only the controller decides whether this callback is rebuilt, although it also
            // captures mutableState.
            objRememberedValue = new RouteNavigationAction(navHostController, mutableState, 2);
            composer.updateRememberedValue(objRememberedValue);
        }
        Object handle = objRememberedValue;
        composer.endReplaceGroup();
        // The launcher must implement Function1 or this cast throws ClassCastException.
        Function1 value = (Function1) handle;
        // The auth action depends on two instances. The single | runs both changedInstance calls
        // so both are recorded, and a change in either one rebuilds the action.
        composer.startReplaceGroup(-244893249);
        UserStore userStore = this.userStore;
        boolean changed2 = composer.changedInstance(userStore) | composer.changedInstance(navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (changed2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            objRememberedValue2 = new AuthAction(userStore, navHostController, 1);
            composer.updateRememberedValue(objRememberedValue2);
        }
        Function0 value2 = (Function0) objRememberedValue2;
        // Same controller check for the back action, under its own group key.
        boolean changed3 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244884440, navHostController);
        Object objRememberedValue3 = composer.rememberedValue();
        if (changed3 || objRememberedValue3 == Composer.Companion.getEmpty()) {
            objRememberedValue3 = new BackNavActions(navHostController, 26);
            composer.updateRememberedValue(objRememberedValue3);
        }
        Function0 value3 = (Function0) objRememberedValue3;
        composer.endReplaceGroup();
        // The flag is recomputed from the stored role on every composition and is not remembered.
        SettingsScreenKt.SettingsScreen(value, value2, value3, userRole == UserRole.RECRUITER, composer, 0, 0);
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
