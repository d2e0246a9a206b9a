/*
 * Renders the job edit screen for a new job and starts a JobEditRouteEffect coroutine tied to this
 * back-stack entry. The skipQuick argument from the route bundle goes only to the effect. The
 * skipQuick field set at construction goes to JobEditScreen. As in the by-id route, the current
 * user supplies the phone and sub-account flag. The remembered navigation callbacks use ids 14 to
 * 17, and a CompanyNavCallback also carries draftState. Navigation calls the untyped invoke, which
 * casts and forwards.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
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
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class JobEditRoute implements Function4 {
    public final UserStore userStore;
    public final NavHostController navController;
    public final boolean skipQuick;
    public final UserRole role;
    public final State userState;
    public final MutableState draftState;

    public JobEditRoute(final UserStore userStore, final NavHostController navController, final boolean skipQuick, final UserRole role, final State userState, final MutableState draftState) {
        this.userStore = userStore;
        this.navController = navController;
        this.skipQuick = skipQuick;
        this.role = role;
        this.userState = userState;
        this.draftState = draftState;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry backStack, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", backStack, "backStack")) {
            ComposerKt.traceEventStart(-779698746, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2124)");
        }

        final BaseBundle arguments = backStack.getArguments();
        // This is false when the bundle is null or the "skipQuick" key is absent, since getBoolean
        // defaults to false.
        final boolean skipQuickEdit = arguments != null && arguments.getBoolean("skipQuick");
        // The entry id keys the effect below, so the coroutine is tied to this particular
        // back-stack entry.
        final String id = backStack.getId();
        composer.startReplaceGroup(-245351876);
        boolean changedInstance = composer.changedInstance(backStack);
        // The non-short-circuit | makes every changed check run on each composition, so the
        // composer sees the same sequence of checks every time.
        changedInstance = (changedInstance | composer.changedInstance(this.userStore)) | composer.changed(skipQuickEdit);
        final NavHostController navController2 = this.navController;
        final boolean changedInstance2 = changedInstance | composer.changedInstance(navController2);
        Object rememberedValue = composer.rememberedValue();
        // A new effect object is built if the entry, the store, the flag or the controller
        // changed.
        if ((changedInstance2 || rememberedValue == Composer.Companion.getEmpty())) {
            rememberedValue = new JobEditRouteEffect(backStack, this.userStore, skipQuickEdit, navController2, null);
            composer.updateRememberedValue(rememberedValue);
        }
        composer.endReplaceGroup();
        // LaunchedEffect restarts only when id changes. For example, if only skipQuickEdit flips
        // while the entry stays the same, a new effect object is remembered but the coroutine
        // already running keeps the old one.
        EffectsKt.LaunchedEffect(id, (Function2) rememberedValue, composer, 0);
        composer.startReplaceGroup(-245319032);
        final boolean changedInstance3 = composer.changedInstance(navController2);
        Object rememberedValue2 = composer.rememberedValue();
        if ((changedInstance3 || rememberedValue2 == Composer.Companion.getEmpty())) {
            rememberedValue2 = new NavigationAction(navController2, 14);
            composer.updateRememberedValue(rememberedValue2);
        }
        final Function0 onBack = (Function0) rememberedValue2;
        composer.endReplaceGroup();
        final LinkedHashSet publicRoutes = AppNavigationKt.getPublicRoutes();
        final User user = (User) this.userState.getValue();
        final String phone = user != null ? user.getPhone() : null;
        // A missing user or a missing phone becomes "".
        String publicPhone = phone == null ? "" : phone;
        final User currentUser = (User) this.userState.getValue();
        // This is false while no user is loaded.
        final boolean isSubAccount = currentUser != null && currentUser.isSubAccount();
        composer.startReplaceGroup(-245308836);
        final boolean changedInstance4 = composer.changedInstance(navController2);
        Object rememberedValue3 = composer.rememberedValue();
        if ((changedInstance4 || rememberedValue3 == Composer.Companion.getEmpty())) {
            rememberedValue3 = new NavigationAction(navController2, 15);
            composer.updateRememberedValue(rememberedValue3);
        }
        final Function0 onNavigate = (Function0) rememberedValue3;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-245305344);
        final UserStore userStore2 = this.userStore;
        final boolean changedInstance5 = composer.changedInstance(userStore2);
        Object rememberedValue4 = composer.rememberedValue();
        if ((changedInstance5 || rememberedValue4 == Composer.Companion.getEmpty())) {
            // This uses id 0, while the by-id route uses id 1 with the same store.
            rememberedValue4 = new UserStoreCallback(userStore2, 0);
            composer.updateRememberedValue(rememberedValue4);
        }
        final Function1 onUserStoreChange = (Function1) rememberedValue4;
        // The helper's result decides whether the next callback is rebuilt. This chain of groups
        // is opened before the user-store callback and closed by the one endReplaceGroup after the
        // last callback.
        final boolean changedInstance6 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245290401, navController2);
        Object rememberedValue5 = composer.rememberedValue();
        if ((changedInstance6 || rememberedValue5 == Composer.Companion.getEmpty())) {
            rememberedValue5 = new NavigationAction(navController2, 16);
            composer.updateRememberedValue(rememberedValue5);
        }
        final Function0 onNavigateNext = (Function0) rememberedValue5;
        final boolean changedInstance7 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245287349, navController2);
        Object rememberedValue6 = composer.rememberedValue();
        if ((changedInstance7 || rememberedValue6 == Composer.Companion.getEmpty())) {
            // Only a controller change rebuilds this callback. The draftState it holds is the one
            // captured when it was created.
            rememberedValue6 = new CompanyNavCallback(navController2, this.draftState, 0);
            composer.updateRememberedValue(rememberedValue6);
        }
        final Function0 onCompanyNavigate = (Function0) rememberedValue6;
        final boolean changedInstance8 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245284840, navController2);
        Object rememberedValue7 = composer.rememberedValue();
        if ((changedInstance8 || rememberedValue7 == Composer.Companion.getEmpty())) {
            rememberedValue7 = new NavigationAction(navController2, 17);
            composer.updateRememberedValue(rememberedValue7);
        }
        final Function0 onNavigateMore = (Function0) rememberedValue7;
        composer.endReplaceGroup();
        // The id is null because no job exists yet. The default mask 2 sets only bit 1, so only
        // the second argument is defaulted. The first null is passed on purpose.
        JobEditScreenKt.JobEditScreen(null, null, onBack, publicPhone, isSubAccount, this.skipQuick, this.role, onNavigate, onUserStoreChange, onNavigateNext, onCompanyNavigate, onNavigateMore, composer, 6, 0, 2);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * A wrong argument type fails with ClassCastException, and the result is always Unit.
     */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
