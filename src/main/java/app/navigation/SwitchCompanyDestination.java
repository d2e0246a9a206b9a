/*
 * Shows the switch-company screen as a navigation destination. It passes the stored UserStore and
 * RoleNavigator through unchanged and adds two zero-argument actions built from the
 * NavHostController. The actions are remembered in one replace group and rebuilt only when the
 * controller instance changes or a slot is empty. userStore and roleNavigator are read from fields
 * on every call and are not remembered. The bridge invoke adapts the host's erased call.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import app.ui.compose.NavigationAction;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.recruiter.SwitchCompanyScreenKt;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class SwitchCompanyDestination implements Function4 {
    public final UserStore userStore;
    public final NavHostController navController;
    public final RoleNavigator roleNavigator;

    public SwitchCompanyDestination(UserStore userStore, NavHostController navHostController, RoleNavigator roleNavigator) {
        this.userStore = userStore;
        this.navController = navHostController;
        this.roleNavigator = roleNavigator;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(1068437330, i, -1, "com.valdano.app.ui.navigation.accountLinkDestinations.<anonymous> (AccountLinkNavigation.kt:21)");
        }
        composer.startReplaceGroup(-1828846206);
        NavHostController navHostController = this.navController;
        boolean changed = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        if (changed || objRememberedValue == Composer.Companion.getEmpty()) {
            // Both NavigationAction objects share the controller and differ only by their int;
            // their order must match the screen's second and third parameters.
            objRememberedValue = new NavigationAction(navHostController, 2);
            composer.updateRememberedValue(objRememberedValue);
        }
        Function0 noArgAction = (Function0) objRememberedValue;
        // Repeats the controller check for the second slot under its own group key, so a new
        // controller rebuilds both actions.
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -1828844264, navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (changed2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            objRememberedValue2 = new NavigationAction(navHostController, 3);
            composer.updateRememberedValue(objRememberedValue2);
        }
        Function0 noArgAction2 = (Function0) objRememberedValue2;
        composer.endReplaceGroup();
        RoleNavigator roleNavigator = this.roleNavigator;
        // userStore is read directly from the field while roleNavigator goes through a local copy.
        // Both come from final fields, so either form gives the same value.
        SwitchCompanyScreenKt.SwitchCompanyScreen(userStore, noArgAction, noArgAction2, roleNavigator, composer, 0);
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
