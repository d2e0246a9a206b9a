/*
 * Hosts the expected-positions screen as a navigation destination, and also offers a static helper
 * that records a chosen job expectation on a back stack entry. The typed invoke remembers a back
 * action bound to the controller and a selection callback built from the animation scope, the
 * controller and the shared MutableState. It passes both to ExpectedPositionsScreen. The static
 * saveJobExpectation writes into an entry's SavedStateHandle and is independent of the composable
 * path here.
 */
package app.navigation;


import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.seeker.ExpectedPositionsScreenKt;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ExpectedPositionsDestination implements Function4 {
    public final NavHostController navController;
    /**
     * Captured into the remembered selection callback but not part of its change check, which
     * looks only at the scope and the controller.
     */
    public final MutableState mutableState;

    public ExpectedPositionsDestination(NavHostController navHostController, MutableState mutableState) {
        this.navController = navHostController;
        this.mutableState = mutableState;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(1092491616, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2352)");
        }
        composer.startReplaceGroup(-244962360);
        NavHostController navHostController = this.navController;
        boolean changed = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        if (changed || objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = new BackNavActions(navHostController, 23);
            composer.updateRememberedValue(objRememberedValue);
        }
        Function0 noArgAction = (Function0) objRememberedValue;
        composer.endReplaceGroup();
        // The selection callback lives in its own group. The non-short-circuit | runs both
        // changedInstance calls, so the composer records both instances on every pass. A change in
        // either one rebuilds the callback.
        composer.startReplaceGroup(-244958823);
        boolean changed2 = composer.changedInstance(animatedContentScope) | composer.changedInstance(navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (changed2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            objRememberedValue2 = new NavigateJobsHandler(animatedContentScope, navHostController, mutableState);
            composer.updateRememberedValue(objRememberedValue2);
        }
        Function2 selectionCallback = (Function2) objRememberedValue2;
        composer.endReplaceGroup();
        ExpectedPositionsScreenKt.ExpectedPositionsScreen(noArgAction, selectionCallback, composer, 0, 0);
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

    // Stores the chosen expectation on the entry and bumps the refresh key so observers reload.
    public static final void saveJobExpectation(Integer num, String str, NavBackStackEntry navBackStackEntry) {
        SavedStateHandle savedStateHandle = navBackStackEntry.getSavedStateHandle();
        // num and str may be null and are stored as given, overwriting any earlier values under
        // the same keys.
        savedStateHandle.set("job_expectation_saved_id", num);
        savedStateHandle.set("job_expectation_saved_name", str);
        // A missing counter starts at 1; otherwise it is incremented, so 4 becomes 5. Each save
        // therefore leaves a value that differs from the previous one, even when the same id and
        // name are saved twice.
        Integer num2 = (Integer) savedStateHandle.get("job_expectation_refresh_key");
        savedStateHandle.set("job_expectation_refresh_key", num2 != null ? 1 + num2.intValue() : 1);
    }
}
