/*
 * Renders the job edit screen for an existing job whose id comes from the back-stack arguments.
 * Each composition reads the current user from userState to get a phone string and a sub-account
 * flag. It then builds remembered callbacks and hands them, with the canEdit flag and role
 * captured at construction, to JobEditScreen. The callbacks are NavigationAction values with ids
 * 18 to 21, plus a UserStoreCallback with id 1. A callback is rebuilt only when the controller or
 * store instance it wraps changes. Navigation calls the untyped four-argument invoke, which casts
 * and forwards to the composable one.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import app.ui.compose.NavigationAction;

import com.valdano.app.data.model.User;
import com.valdano.app.data.model.UserRole;
import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.recruiter.JobEditScreenKt;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class JobEditByIdRoute implements Function4 {
    public final NavHostController navController;
    public final boolean canEdit;
    public final UserRole role;
    public final UserStore userStore;
    public final State userState;

    public JobEditByIdRoute(final NavHostController navController, final boolean canEdit, final UserRole role, final UserStore userStore, final State userState) {
        this.navController = navController;
        this.canEdit = canEdit;
        this.role = role;
        this.userStore = userStore;
        this.userState = userState;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry backStack, Composer composer, int i) {
        // Tracing starts only when the helper returns true, and the matching end at the bottom
        // runs only while a trace is in progress.
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", backStack, "backStack")) {
            ComposerKt.traceEventStart(-1747659675, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2169)");
        }

        final BaseBundle arguments = backStack.getArguments();
        // Both a missing bundle and a missing "jobId" key give 0, because getInt defaults to 0.
        // The value is boxed because JobEditScreen takes a nullable id.
        final Integer jobId = arguments != null ? arguments.getInt("jobId") : 0;
        composer.startReplaceGroup(-245263288);
        final NavHostController navController2 = this.navController;
        final boolean changedInstance = composer.changedInstance(navController2);
        Object rememberedValue = composer.rememberedValue();
        // The callback is created again only when the controller instance changes or nothing is
        // remembered yet. Otherwise the same object is reused on every recomposition, so
        // JobEditScreen gets a stable lambda.
        if ((changedInstance || rememberedValue == Composer.Companion.getEmpty())) {
            rememberedValue = new NavigationAction(navController2, 18);
            composer.updateRememberedValue(rememberedValue);
        }
        final Function0 onBack = (Function0) rememberedValue;
        composer.endReplaceGroup();
        final LinkedHashSet publicRoutes = AppNavigationKt.getPublicRoutes();
        final User user = (User) this.userState.getValue();
        final String phone = user != null ? user.getPhone() : null;
        // A missing user or a missing phone both become "", so the screen never receives null.
        String publicPhone = phone == null ? "" : phone;
        final User currentUser = (User) this.userState.getValue();
        // This is false while no user is loaded.
        final boolean isSubAccount = currentUser != null && currentUser.isSubAccount();
        composer.startReplaceGroup(-245253092);
        final boolean changedInstance2 = composer.changedInstance(navController2);
        Object rememberedValue2 = composer.rememberedValue();
        if ((changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty())) {
            rememberedValue2 = new NavigationAction(navController2, 19);
            composer.updateRememberedValue(rememberedValue2);
        }
        final Function0 onNavigate = (Function0) rememberedValue2;
        composer.endReplaceGroup();
        // Group start and end calls must run in the same order on every composition. This group
        // stays open through the helper calls below and is closed by the single endReplaceGroup
        // after the last callback.
        composer.startReplaceGroup(-245249600);
        final UserStore userStore2 = this.userStore;
        final boolean changedInstance3 = composer.changedInstance(userStore2);
        Object rememberedValue3 = composer.rememberedValue();
        if ((changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty())) {
            // This is the only callback here keyed on the store and not the controller. A new
            // UserStore instance rebuilds it even if navigation is unchanged.
            rememberedValue3 = new UserStoreCallback(userStore2, 1);
            composer.updateRememberedValue(rememberedValue3);
        }
        final Function1 onUserStoreChange = (Function1) rememberedValue3;
        // The helper's boolean decides whether the callback is rebuilt, just as changedInstance
        // does in the explicit groups above. It is also passed the next group key.
        final boolean changedInstance4 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245239201, navController2);
        Object rememberedValue4 = composer.rememberedValue();
        if ((changedInstance4 || rememberedValue4 == Composer.Companion.getEmpty())) {
            rememberedValue4 = new NavigationAction(navController2, 20);
            composer.updateRememberedValue(rememberedValue4);
        }
        final Function0 onNavigateNext = (Function0) rememberedValue4;
        final boolean changedInstance5 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245236072, navController2);
        Object rememberedValue5 = composer.rememberedValue();
        if ((changedInstance5 || rememberedValue5 == Composer.Companion.getEmpty())) {
            rememberedValue5 = new NavigationAction(navController2, 21);
            composer.updateRememberedValue(rememberedValue5);
        }
        final Function0 onNavigateMore = (Function0) rememberedValue5;
        composer.endReplaceGroup();
        // Arguments go in positional order: id, a null, onBack, phone, sub-account flag, canEdit,
        // role, then the callbacks. The last int is 1026 = 1024 + 2, so bits 1 and 10 are set.
        // These match the two null arguments at zero-based positions 1 and 10.
        JobEditScreenKt.JobEditScreen(jobId, null, onBack, publicPhone, isSubAccount, this.canEdit, this.role, onNavigate, onUserStoreChange, onNavigateNext, null, onNavigateMore, composer, 0, 0, 1026);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * A wrong runtime type in any argument fails here with ClassCastException. The composable
     * result is always Unit.
     */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
