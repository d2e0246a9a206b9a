/*
 * Renders the job list screen. It reads an optional numeric "id" and a string "name" from the
 * back-stack arguments and turns empty values into null before passing them on. Three callbacks
 * are remembered: a company-click adapter and a back action, both rebuilt when the controller
 * changes, and a filter toggle created once over filterState. Every other optional parameter of
 * JobListScreen is left to its default, and userStore is passed through. Navigation calls the
 * untyped invoke, which casts and forwards.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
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
import com.valdano.app.ui.screens.jobs.JobListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class JobListRoute implements Function4 {
    public final NavHostController navController;
    public final UserStore userStore;
    public final MutableState filterState;

    public JobListRoute(final MutableState filterState, final NavHostController navController, final UserStore userStore) {
        this.navController = navController;
        this.userStore = userStore;
        this.filterState = filterState;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry backStack, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", backStack, "backStack")) {
            ComposerKt.traceEventStart(-1597517134, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1179)");
        }

        final BaseBundle arguments = backStack.getArguments();
        // A null bundle or an absent "id" key gives 0.
        final int jobId = arguments != null ? arguments.getInt("id") : 0;
        final BaseBundle nameArguments = backStack.getArguments();
        String tagId;
        // A null bundle or an absent "name" key both fall back to "".
        if (nameArguments == null || (tagId = nameArguments.getString("name")) == null) {
            tagId = "";
        }
        composer.startReplaceGroup(-247011234);
        final NavHostController navController2 = this.navController;
        final boolean changedInstance = composer.changedInstance(navController2);
        Object rememberedValue = composer.rememberedValue();
        if ((changedInstance || rememberedValue == Composer.Companion.getEmpty())) {
            rememberedValue = new JobListRouteNavigationAdapter(navController2, 26);
            composer.updateRememberedValue(rememberedValue);
        }
        final Function1 onCompanyClick = (Function1) rememberedValue;
        // The helper's boolean decides whether the back action is rebuilt, in the same way as
        // changedInstance.
        final boolean changedInstance2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -247008000, navController2);
        Object rememberedValue2 = composer.rememberedValue();
        if ((changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty())) {
            rememberedValue2 = new NavBackAction(navController2, 18);
            composer.updateRememberedValue(rememberedValue2);
        }
        final Function0 onBack = (Function0) rememberedValue2;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-247004467);
        Object rememberedValue3 = composer.rememberedValue();
        // This has no key, so the toggle is built on first composition only. It keeps the
        // filterState instance it captured then.
        if (rememberedValue3 == Composer.Companion.getEmpty()) {
            rememberedValue3 = new ToggleCallback(11, this.filterState);
            composer.updateRememberedValue(rememberedValue3);
        }
        final Function1 onFilterClick = (Function1) rememberedValue3;
        composer.endReplaceGroup();
        // An id of 0 or less becomes null, so 0 means no id. For example, 7 is boxed to 7 and 0
        // becomes null. An empty tag likewise becomes null.
        JobListScreenKt.JobListScreen(onCompanyClick, onBack, onFilterClick, null, null, null, null, null, null, null, null, null, jobId > 0 ? Integer.valueOf(jobId) : null, (tagId.length() == 0 ? null : tagId), 0, null, null, this.userStore, null, null, null, false, false, composer, 384, 0, 0, 8245240);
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
