/*
 * Renders the direct call records screen for the signed-in user. On each composition it reads the
 * user from the shared state, turns it into a nullable id, and passes that id to
 * DirectCallRecordsScreen with two remembered navigation callbacks, one taking no arguments and
 * one taking a single argument. Both callbacks depend only on the controller, so a new controller
 * rebuilds both of them.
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
import com.valdano.app.ui.screens.recruiter.DirectCallRecordsScreenKt;

import java.util.LinkedHashSet;

/** Content of the direct call records destination. */
public final class DirectCallRecordsRoute implements kotlin.jvm.functions.Function4 {

    public final NavHostController navController;

    /**
     * This state is read with getValue inside the composable, so a change to the user recomposes
     * this destination.
     */
    public final State userState;

    public DirectCallRecordsRoute(NavHostController navHostController, State state) {
        this.navController = navHostController;
        this.userState = state;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry it, Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1521364419, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1981)");
        }
        LinkedHashSet publicRoutes = AppNavigationKt.getPublicRoutes();
        State<User> state = this.userState;
        User userValue = state.getValue();
        // With no user the screen gets a null id instead of a number; a user whose getId returns
        // 42 gives Integer 42.
        Integer numValueOf = userValue != null ? Integer.valueOf(userValue.getId()) : null;
        NavHostController navHostController = this.navController;
        // Remembered in a dedicated group and recreated only when the controller instance changes.
        // The handler index 25 picks its behaviour inside NavBackLambda.
        composer.startReplaceGroup(-245582200);
        boolean zChangedInstance = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (zChangedInstance || objRememberedValue == companion.getEmpty()) {
            objRememberedValue = new NavBackLambda(navHostController, 25);
            composer.updateRememberedValue(objRememberedValue);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) objRememberedValue;
        composer.endReplaceGroup();
        // This group is separate from the first callback's group, so each remembered slot keeps
        // its own key.
        composer.startReplaceGroup(-245579821);
        boolean zChangedInstance2 = composer.changedInstance(navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        // The empty-marker check covers the first composition, when nothing has been stored yet.
        if (zChangedInstance2 || objRememberedValue2 == companion.getEmpty()) {
            objRememberedValue2 = new ArticleNavLambda(navHostController, 16);
            composer.updateRememberedValue(objRememberedValue2);
        }
        composer.endReplaceGroup();
        DirectCallRecordsScreenKt.DirectCallRecordsScreen(numValueOf, noArgAction, (kotlin.jvm.functions.Function1) objRememberedValue2, composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The typed overload returns void, so Unit is returned here to satisfy Function4.
        invoke((AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, ((Number) obj4).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
