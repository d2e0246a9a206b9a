/*
 * Shows JobEditScreen for the job id taken from the entry's arguments, together with the current
 * user's phone and sub-account flag and the role and flag given at construction. Five callbacks
 * are cached in the composer: four NavigationAction instances bound to the controller with
 * different codes, and one UserStoreCallback bound to the user store. The user is read from the
 * State on every composition, so a change there recomposes the destination with fresh phone and
 * sub-account values. The cached callbacks survive as long as the controller and store instances
 * stay the same.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import app.ui.compose.NavigationAction;


import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.model.User;
import com.valdano.app.data.model.UserRole;
import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.recruiter.JobEditScreenKt;

import java.util.LinkedHashSet;

public final class JobEditDestination implements kotlin.jvm.functions.Function4 {

    public final NavHostController navController;

    public final boolean jobEditFlag;

    public final UserRole userRole;

    public final UserStore userStore;

    /**
     * Holds a User or null, and null is treated below as having no user.
     */
    public final State userState;

    public JobEditDestination(NavHostController navHostController, boolean jobEditFlag, UserRole userRole, UserStore userStore, State state) {
        this.navController = navHostController;
        this.jobEditFlag = jobEditFlag;
        this.userRole = userRole;
        this.userStore = userStore;
        this.userState = state;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedVisibilityScope, NavBackStackEntry it, Composer composer, int changedFlags) {
        if (ComposeHelpersKt.checkNavTransition(animatedVisibilityScope, "$this$composable", it, "backStack")) {
            ComposerKt.traceEventStart(1579346692, changedFlags, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2197)");
        }
        BaseBundle arguments = it.getArguments();
        // jobId is boxed. It is 0 when the bundle is missing, and also 0 when the bundle lacks the
        // key, through Bundle.getInt.
        Integer jobId = arguments != null ? Integer.valueOf(arguments.getInt("jobId")) : 0;
        composer.startReplaceGroup(-245212824);
        boolean changed = composer.changedInstance(this.navController);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavigationAction(this.navController, 22);
            composer.updateRememberedValue(remembered);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) remembered;
        composer.endReplaceGroup();
        LinkedHashSet publicRoutes = AppNavigationKt.getPublicRoutes();
        User user = (User) this.userState.getValue();
        // A null user and a user with a null phone both yield an empty phone string.
        String phone = user != null ? user.getPhone() : null;
        if (phone == null) {
            phone = "";
        }
        User user2 = (User) this.userState.getValue();
        // Without a user, the sub-account flag is false.
        boolean subAccount = user2 != null && user2.isSubAccount();
        composer.startReplaceGroup(-245202628);
        NavHostController navHostController = this.navController;
        boolean changed2 = composer.changedInstance(navHostController);
        Object remembered2 = composer.rememberedValue();
        if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = new NavigationAction(this.navController, 23);
            composer.updateRememberedValue(remembered2);
        }
        kotlin.jvm.functions.Function0 noArgAction2 = (kotlin.jvm.functions.Function0) remembered2;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-245199136);
        // This callback depends only on the store. Replacing the controller leaves it in place,
        // and replacing the store leaves the navigation callbacks in place.
        boolean changed3 = composer.changedInstance(this.userStore);
        Object remembered3 = composer.rememberedValue();
        if (changed3 || remembered3 == Composer.Companion.getEmpty()) {
            remembered3 = new UserStoreCallback(this.userStore, 2);
            composer.updateRememberedValue(remembered3);
        }
        kotlin.jvm.functions.Function1 valueCallback = (kotlin.jvm.functions.Function1) remembered3;
        // The helper's result, checked against the same controller as the earlier groups, decides
        // whether the callbacks with codes 24 and 25 are rebuilt.
        boolean rememberChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -245188737, navHostController);
        Object remembered4 = composer.rememberedValue();
        if (rememberChanged || remembered4 == Composer.Companion.getEmpty()) {
            remembered4 = new NavigationAction(this.navController, 24);
            composer.updateRememberedValue(remembered4);
        }
        kotlin.jvm.functions.Function0 noArgAction3 = (kotlin.jvm.functions.Function0) remembered4;
        boolean rememberChanged2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245185608, navHostController);
        Object remembered5 = composer.rememberedValue();
        if (rememberChanged2 || remembered5 == Composer.Companion.getEmpty()) {
            remembered5 = new NavigationAction(this.navController, 25);
            composer.updateRememberedValue(remembered5);
        }
        composer.endReplaceGroup();
        // The first parameter and the one just before the last callback are passed as null, and
        // the other values go in the order computed above.
        JobEditScreenKt.JobEditScreen(null, jobId, noArgAction, phone, subAccount, this.jobEditFlag, this.userRole, noArgAction2, valueCallback, noArgAction3, null, (kotlin.jvm.functions.Function0) remembered5, composer, 6, 0, 1024);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changedFlags) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changedFlags).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
