/*
 * Renders the candidate labels screen and gives it one no-argument callback, which is created from
 * the navigation controller and kept in the composition. The untyped invoke casts the host's
 * arguments, forwards them to the typed overload and returns Unit.
 */
package app.navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.recruiter.CandidateLabelsScreenKt;

/** Content of the candidate labels destination. */
public final class CandidateLabelsRoute implements kotlin.jvm.functions.Function4 {

    public final NavHostController navController;

    public CandidateLabelsRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry it, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(553403490, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1990)");
        }
        NavHostController navHostController = this.navController;
        composer.startReplaceGroup(-245571032);
        // This is true when the controller is a different instance than in the last composition,
        // and that forces a new callback.
        boolean zChangedInstance = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        // The stored callback is reused unless this is the first pass, when the slot holds
        // Composer.Companion's empty marker, or unless the controller has changed.
        if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = new NavBackLambda(navHostController, 26);
            composer.updateRememberedValue(objRememberedValue);
        }
        composer.endReplaceGroup();
        // The cached object is passed as a Function0, and the trailing 0 reports none of the
        // parameters as changed.
        CandidateLabelsScreenKt.CandidateLabelsScreen((kotlin.jvm.functions.Function0) objRememberedValue, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // If the Composer has the wrong type or the last argument is not a Number, the call fails
        // here with ClassCastException.
        invoke((AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, ((Number) obj4).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
