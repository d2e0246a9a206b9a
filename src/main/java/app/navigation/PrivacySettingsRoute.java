/*
 * Shows the privacy settings screen as a navigation destination. It gives the screen a recruiter
 * flag, a cached route-change callback and a cached back callback. The composable invoke caches
 * each callback in its own replace group, keyed by the controller instance. The Function4 bridge
 * unboxes the mask and forwards the call. This route has no store, so both callbacks depend only
 * on the controller and the tab state.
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
import com.valdano.app.ui.screens.settings.PrivacySettingsScreenKt;


public final class PrivacySettingsRoute implements kotlin.jvm.functions.Function4 {
    public final UserRole role;
    public final NavHostController navController;
    /**
     * Passed, together with the controller, to the RouteNavigationAction built in invoke.
     */
    public final MutableState tabState;

    public PrivacySettingsRoute(UserRole userRole,NavHostController navHostController,MutableState mutableState) {
        this.role = userRole;
        this.navController = navHostController;
        this.tabState = mutableState;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope AnimatedContent,NavBackStackEntry it,Composer composer,int i) {
        if (ComposeHelpersKt.checkNavTransition(AnimatedContent, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-1208571549, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2456)");
        }
        // Gives true only for RECRUITER; every other role, and null, gives false.
        boolean zAreEqual = this.role == UserRole.RECRUITER;
        composer.startReplaceGroup(-244792358);
        boolean zChangedInstance = composer.changedInstance(this.navController);
        NavHostController navHostController = this.navController;
        MutableState mutableState = this.tabState;
        Object objRememberedValue = composer.rememberedValue();
        // The remembered action survives recomposition and is replaced only when the controller
        // instance changes or nothing is stored yet.
        if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
            // Selector 4 is the privacy-settings case; the account security routes use 5 and 6
            // with the same class.
            objRememberedValue = new RouteNavigationAction(navHostController, mutableState, 4);
            composer.updateRememberedValue(objRememberedValue);
        }
        Object valueCallback2 = objRememberedValue;
        composer.endReplaceGroup();
        kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) valueCallback2;
        composer.startReplaceGroup(-244790648);
        // A separate group with its own controller check means the back action is cached
        // independently of the route action above.
        boolean zChangedInstance2 = composer.changedInstance(this.navController);
        NavHostController navHostController2 = this.navController;
        Object objRememberedValue2 = composer.rememberedValue();
        if (zChangedInstance2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            // Selector 3 is used here; the account security routes build NavBackAction with 4 and
            // 5.
            objRememberedValue2 = new NavBackAction(navHostController2, 3);
            composer.updateRememberedValue(objRememberedValue2);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) objRememberedValue2;
        composer.endReplaceGroup();
        // The screen gets the recruiter flag first, then the route action and the back action.
        PrivacySettingsScreenKt.PrivacySettingsScreen(zAreEqual, function1, noArgAction, composer, 0);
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
