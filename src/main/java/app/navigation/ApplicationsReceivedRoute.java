/*
 * Renders the received-applications destination. It reads an optional job id and job title from
 * the back stack entry's arguments, builds four navigation callbacks cached in remembered slots,
 * and passes them with the user store to ApplicationsReceivedScreen. The callbacks are rebuilt
 * only when their slot is empty or the NavHostController instance changes. The untyped invoke is
 * the Function4 entry used by the navigation graph and forwards to the typed overload.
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
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.recruiter.ApplicationsReceivedScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlin.Unit;

/* compiled from: AppNavigation.kt */
public final class ApplicationsReceivedRoute implements Function4 {
    /**
     * Passed through to the screen unchanged; this route never reads it itself.
     */
    public final UserStore userStore;
    public final NavHostController navController;
    /**
     * Captured only by the RouteNavigationAction. That cache is checked against the controller
     * alone, so the action keeps the state that was present when it was built.
     */
    public final MutableState state;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry backStackEntry, Composer composer, int i) {
        Integer num;
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", backStackEntry, "backStackEntry")) {
            ComposerKt.traceEventStart(8566141, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2074)");
        }
        BaseBundle arguments = backStackEntry.getArguments();
        if (arguments != null) {
            // getInt yields 0 when the key is absent, so a missing id and a non-positive id both
            // become null: jobId 0 or -3 gives null, and jobId 42 gives 42.
            Integer valueOf = Integer.valueOf(arguments.getInt("jobId"));
            Integer valueOf2 = valueOf;
            if (valueOf.intValue() <= 0) {
                valueOf2 = null;
            }
            num = valueOf2;
        } else {
            num = null;
        }
        BaseBundle arguments2 = backStackEntry.getArguments();
        // Null when there are no arguments or no jobTitle entry.
        String str = arguments2 != null ? arguments2.getString("jobTitle") : null;
        composer.startReplaceGroup(-245433368);
        boolean changedInstanceOrEmpty = composer.changedInstance(this.navController);
        NavHostController navHostController = this.navController;
        Object value = composer.rememberedValue();
        if (changedInstanceOrEmpty || value == Composer.Companion.getEmpty()) {
            value = new NavigationAction(navHostController, 12);
            composer.updateRememberedValue(value);
        }
        Function0 noArgAction = (Function0) value;
        boolean changedInstanceOrEmpty2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245426840, navHostController);
        Object value2 = composer.rememberedValue();
        if (changedInstanceOrEmpty2 || value2 == Composer.Companion.getEmpty()) {
            value2 = new CloseSheetAction(navHostController, 0);
            composer.updateRememberedValue(value2);
        }
        Function4 applicationAction = (Function4) value2;
        boolean changedInstanceOrEmpty3 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245408710, navHostController);
        MutableState mutableState = this.state;
        Object value3 = composer.rememberedValue();
        if (changedInstanceOrEmpty3 || value3 == Composer.Companion.getEmpty()) {
            value3 = new RouteNavigationAction(navHostController, mutableState, 1);
            composer.updateRememberedValue(value3);
        }
        Object routeNavigationAction = value3;
        // This closes the group that holds the first three slots. The fourth callback gets its own
        // group below, so its slot doesn't move when those three change.
        composer.endReplaceGroup();
        // The cached object is cast to Function1 for the screen.
        Function1 routeCallback = (Function1) routeNavigationAction;
        composer.startReplaceGroup(-245405014);
        boolean changedInstanceOrEmpty4 = composer.changedInstance(navHostController);
        Object value4 = composer.rememberedValue();
        if (changedInstanceOrEmpty4 || value4 == Composer.Companion.getEmpty()) {
            value4 = new NavigationResultHandler(navHostController, 0);
            composer.updateRememberedValue(value4);
        }
        Function2 resultHandler = (Function2) value4;
        composer.endReplaceGroup();
        // null in the job id position stands for an absent or non-positive id. The false literal
        // fills the parameter after the route callback, and the two trailing ints go to the
        // composer's change and default bookkeeping.
        ApplicationsReceivedScreenKt.ApplicationsReceivedScreen(this.userStore, noArgAction, num, str, applicationAction, routeCallback, false, resultHandler, composer, 0, 64);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Untyped entry point. The fourth argument must be a Number, and the result is always Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        invoke((AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Number) p4).intValue());
        return Unit.INSTANCE;
    }

    /**
     * The parameters arrive in a different order from the field declarations: state comes first
     * and the store last.
     */
    public ApplicationsReceivedRoute(MutableState state, NavHostController navController, UserStore userStore) {
        this.userStore = userStore;
        this.navController = navController;
        this.state = state;
    }
}
