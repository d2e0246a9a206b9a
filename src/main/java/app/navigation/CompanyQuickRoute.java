/*
 * Supplies the content for the company quick destination. It reads the current user from userState
 * to get a phone string. It builds three navigation callbacks and remembers each against the
 * NavHostController. It then passes those callbacks, the UserStore and the recruiterMode flag to
 * CompanyQuickScreen. The companyState MutableState is given only to the first callback.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.model.User;
import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.recruiter.CompanyQuickScreenKt;

import java.util.LinkedHashSet;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class CompanyQuickRoute implements Function4 {
    public final UserStore userStore;
    public final boolean recruiterMode;
    public final NavHostController navController;
    /**
     * This value is read during composition, so a new user value makes this destination recompose
     * and derive the phone string again.
     */
    public final State userState;
    public final MutableState companyState;

    public CompanyQuickRoute(UserStore userStore, boolean z, NavHostController navHostController, State state, MutableState mutableState) {
        this.userStore = userStore;
        this.recruiterMode = z;
        this.navController = navHostController;
        this.userState = state;
        this.companyState = mutableState;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer $composer, int $changed) {
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-1382518368, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2012)");
        }
        LinkedHashSet set = AppNavigationKt.getPublicRoutes();
        User value = (User) this.userState.getValue();
        // A null user and a user whose phone is null both end up as an empty string.
        // CompanyQuickScreen therefore always receives a non-null phone.
        String userPhone = value != null ? value.getPhone() : null;
        if (userPhone == null) {
            userPhone = "";
        }
        $composer.startReplaceGroup(-245529637);
        NavHostController navController = this.navController;
        boolean changedInstance = $composer.changedInstance(navController);
        Object rememberedValue = $composer.rememberedValue();
        // The callback is rebuilt only on first composition or when navController changes. The
        // companyState reference is captured at that moment and is not part of the change check.
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new NavigationAction(navController, this.companyState, 5);
            $composer.updateRememberedValue(rememberedValue);
        }
        Function0 noArgAction = (Function0) rememberedValue;
        boolean changedInstance2 = ComposeHelpersKt.nextGroupChangedInstance($composer, -245516428, navController);
        Object rememberedValue2 = $composer.rememberedValue();
        if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
            // Both NavigationAction4 callbacks come from the same class. Kind 0 opens
            // "job_post?skipQuick=true". Kind 1 stores "job_post" in AppState.lastJumpSource and
            // then opens "quick_login".
            rememberedValue2 = new NavigationAction4(navController, 0);
            $composer.updateRememberedValue(rememberedValue2);
        }
        Function0 noArgAction2 = (Function0) rememberedValue2;
        boolean changedInstance3 = ComposeHelpersKt.nextGroupChangedInstance($composer, -245507488, navController);
        Object rememberedValue3 = $composer.rememberedValue();
        if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
            rememberedValue3 = new NavigationAction4(navController, 1);
            $composer.updateRememberedValue(rememberedValue3);
        }
        Function0 noArgAction3 = (Function0) rememberedValue3;
        $composer.endReplaceGroup();
        // The three Function0 callbacks are passed by position. Swapping noArgAction, noArgAction2
        // or noArgAction3 would silently change which navigation each screen action performs.
        CompanyQuickScreenKt.CompanyQuickScreen(this.userStore, this.recruiterMode, userPhone, noArgAction, noArgAction2, noArgAction3, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    // Generic entry point that forwards to the typed composable overload.
    @Override
    public final Object invoke(Object composable, Object it, Object $composer, Object $changed) {
        invoke((AnimatedContentScope) composable, (NavBackStackEntry) it, (Composer) $composer, ((Number) $changed).intValue());
        return Unit.INSTANCE;
    }
}
