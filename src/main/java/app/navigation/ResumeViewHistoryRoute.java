/*
 * Renders the resume view history screen for the current user. It reads the user from shared state
 * and turns it into a nullable id. It also remembers two callbacks keyed on the navigation
 * controller: one with no arguments and a three-argument one from ResumeListLambda. The id and
 * both callbacks go to ResumeViewHistoryScreen, and the untyped invoke casts the host's arguments
 * and calls the typed overload.
 */
package app.navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.model.User;
import com.valdano.app.ui.screens.recruiter.ResumeViewHistoryScreenKt;

import java.util.LinkedHashSet;

/** Content of the resume view history destination. */
public final class ResumeViewHistoryRoute implements kotlin.jvm.functions.Function4 {

    public final NavHostController navController;

    /**
     * This state is read during composition, so a new user value recomposes this destination with
     * the new id.
     */
    public final State userState;

    public ResumeViewHistoryRoute(NavHostController navHostController, State state) {
        this.navController = navHostController;
        this.userState = state;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry it, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1805641948, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1963)");
        }
        LinkedHashSet publicRoutes = AppNavigationKt.getPublicRoutes();
        State<User> state = this.userState;
        User userValue = state.getValue();
        // A null user gives a null id, and a user with id 5 gives Integer 5.
        Integer numValueOf = userValue != null ? Integer.valueOf(userValue.getId()) : null;
        NavHostController navHostController = this.navController;
        composer.startReplaceGroup(-245608472);
        boolean zChangedInstance = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        // The empty marker means nothing has been stored yet, and a changed controller means the
        // stored callback still holds the old controller.
        if (zChangedInstance || objRememberedValue == companion.getEmpty()) {
            objRememberedValue = new NavBackLambda(navHostController, 24);
            composer.updateRememberedValue(objRememberedValue);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) objRememberedValue;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-245605691);
        boolean zChangedInstance2 = composer.changedInstance(navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (zChangedInstance2 || objRememberedValue2 == companion.getEmpty()) {
            // Index 2 selects the behaviour inside ResumeListLambda, and the object is used as a
            // Function3.
            objRememberedValue2 = new ResumeListLambda(navHostController, 2);
            composer.updateRememberedValue(objRememberedValue2);
        }
        composer.endReplaceGroup();
        // The change mask passed is 0, so the screen compares its arguments itself.
        ResumeViewHistoryScreenKt.ResumeViewHistoryScreen(numValueOf, noArgAction, (kotlin.jvm.functions.Function3) objRememberedValue2, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Arguments of the wrong type fail with ClassCastException, and a null last argument fails
        // when intValue is called.
        invoke((AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, ((Number) obj4).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
