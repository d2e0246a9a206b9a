/*
 * Renders the job-expectation screen as the body of a navigation destination. The typed invoke
 * builds three no-argument actions over the NavHostController, one of which also captures the
 * shared MutableState, plus a sync object over the UserStore. Each is cached in the composition
 * and rebuilt only when the instance it is keyed on changes. The three actions sit in one replace
 * group keyed on the controller and the sync object in a second group keyed on the store; all four
 * go to JobExpectationScreen. The Function4 bridge casts and unboxes the host's arguments before
 * forwarding them.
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


import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.seeker.JobExpectationScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class JobExpectationRoute implements Function4 {
    public final NavHostController navController;
    public final UserStore userStore;
    /**
     * Given to the third action when that action is built; it takes no part in the rebuild check,
     * so the cached action keeps the holder it was created with until the controller instance
     * changes.
     */
    public final MutableState stateHolder;

    public JobExpectationRoute(MutableState stateHolder, NavHostController navController, UserStore userStore) {
        this.navController = navController;
        this.userStore = userStore;
        this.stateHolder = stateHolder;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope scope, NavBackStackEntry it, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2060452545, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2331)");
        }

        composer.startReplaceGroup(-245001592);
        NavHostController navController = this.navController;
        boolean instanceChanged = composer.changedInstance(navController);
        Object remembered = composer.rememberedValue();
        // The first composition, or a new controller instance, creates the action; later
        // recompositions with the same controller reuse the cached object.
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new BackNavActions(navController, 21);
            composer.updateRememberedValue(remembered);
        }

        Function0 firstAction = (Function0) remembered;
        // Slots are positional, so the order of these three remember blocks must stay fixed, or a
        // cached BackNavActions could be cast where a NavigationAction is expected.
        instanceChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -244997500, navController);
        remembered = composer.rememberedValue();
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new BackNavActions(navController, 22);
            composer.updateRememberedValue(remembered);
        }

        Function0 secondAction = (Function0) remembered;
        instanceChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -244982221, navController);
        remembered = composer.rememberedValue();
        // Keyed only on the controller; a change of stateHolder alone does not rebuild this
        // action.
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavigationAction(navController, this.stateHolder, 3);
            composer.updateRememberedValue(remembered);
        }

        Function0 thirdAction = (Function0) remembered;
        composer.endReplaceGroup();
        // A separate group keeps the store-keyed slot apart from the three controller-keyed ones,
        // so its position stays fixed.
        composer.startReplaceGroup(-244990988);
        UserStore userStore = this.userStore;
        boolean storeChanged = composer.changedInstance(userStore);
        Object syncJob = composer.rememberedValue();
        // Rebuilt only when the UserStore instance changes or the slot is still empty; the second
        // constructor argument is always null here.
        if (storeChanged || syncJob == Composer.Companion.getEmpty()) {
            syncJob = new PreserveRoleSyncJob(userStore, null);
            composer.updateRememberedValue(syncJob);
        }

        composer.endReplaceGroup();
        // The remembered sync object is handed to the screen as its Function1.
        JobExpectationScreenKt.JobExpectationScreen(firstAction, secondAction, thirdAction, (Function1) syncJob, composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
