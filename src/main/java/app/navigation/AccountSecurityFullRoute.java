/*
 * Shows the account security screen as a navigation destination, handing it the user store, a
 * recruiter flag and three callbacks built from the navigation controller. The untyped Function4
 * bridge casts its four arguments and calls the composable invoke. That invoke reads the role,
 * fetches or builds each cached callback in the composer and passes them to AccountSecurityScreen
 * with the flag true. The four fields are set once in the constructor and are shared by every
 * recomposition of this destination.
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
import com.valdano.app.ui.screens.settings.AccountSecurityScreenKt;


public final class AccountSecurityFullRoute implements kotlin.jvm.functions.Function4 {
    public final UserRole role;
    public final UserStore userStore;
    public final NavHostController navController;
    /**
     * Handed on, together with the controller, to the RouteNavigationAction built in invoke; this
     * class never reads or writes it itself.
     */
    public final MutableState tabState;

    public AccountSecurityFullRoute(MutableState mutableState,NavHostController navHostController,UserRole userRole,UserStore userStore) {
        this.role = userRole;
        this.userStore = userStore;
        this.navController = navHostController;
        this.tabState = mutableState;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope AnimatedContent,NavBackStackEntry it,Composer composer,int i) {
        // A trace section opens here only when the helper returns true, and it is closed at the
        // end only if a trace is still in progress.
        if (ComposeHelpersKt.checkNavTransition(AnimatedContent, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(1150473889, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2477)");
        }
        // Any role other than RECRUITER, including a null role, gives false.
        boolean zAreEqual = this.role == UserRole.RECRUITER;
        composer.startReplaceGroup(-244757446);
        boolean zChangedInstance = composer.changedInstance(this.navController);
        NavHostController navHostController = this.navController;
        MutableState mutableState = this.tabState;
        Object objRememberedValue = composer.rememberedValue();
        // The cached action is rebuilt only when the controller instance differs from the last
        // composition or nothing has been stored yet. Otherwise the same object reaches the
        // screen, so the screen does not receive a new callback on each recomposition.
        if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
            // The trailing 6 selects the RouteNavigationAction case; AccountSecurityRoute builds
            // the same class with 5.
            objRememberedValue = new RouteNavigationAction(navHostController, mutableState, 6);
            composer.updateRememberedValue(objRememberedValue);
        }
        Object valueCallback2 = objRememberedValue;
        composer.endReplaceGroup();
        kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) valueCallback2;
        composer.startReplaceGroup(-244755457);
        // The non-short-circuit | makes both changedInstance calls run every time. A new store or
        // a new controller then rebuilds the action.
        boolean zChangedInstance2 = composer.changedInstance(this.userStore) | composer.changedInstance(this.navController);
        UserStore userStore = this.userStore;
        NavHostController navHostController2 = this.navController;
        Object objRememberedValue2 = composer.rememberedValue();
        if (zChangedInstance2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            objRememberedValue2 = new AuthAction(userStore, navHostController2, 4);
            composer.updateRememberedValue(objRememberedValue2);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) objRememberedValue2;
        // Only the controller is passed for the change check, so this back action is rebuilt only
        // when the controller changes.
        boolean zChangedInstance3 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244746648, navHostController);
        Object objRememberedValue3 = composer.rememberedValue();
        if (zChangedInstance3 || objRememberedValue3 == Composer.Companion.getEmpty()) {
            objRememberedValue3 = new NavBackAction(navHostController, 5);
            composer.updateRememberedValue(objRememberedValue3);
        }
        kotlin.jvm.functions.Function0 noArgAction3 = (kotlin.jvm.functions.Function0) objRememberedValue3;
        composer.endReplaceGroup();
        // The callbacks go in the order route action, store action, back action. The sixth
        // argument is true here, whereas AccountSecurityRoute passes false.
        AccountSecurityScreenKt.AccountSecurityScreen(this.userStore, zAreEqual, function1, noArgAction, noArgAction3, true, composer, 196608, 0);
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
