/*
 * Shows the benefits consumption screen as a navigation destination. It gives the screen a cached
 * back callback and the store's sub-account status. The composable invoke keeps one NavBackLambda
 * per controller instance in the composer. The Function4 bridge casts its arguments to the typed
 * overload and returns Unit.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.recruiter.BenefitsConsumptionScreenKt;


public final class BenefitsConsumptionRoute implements kotlin.jvm.functions.Function4 {
    public final NavHostController navController;
    public final UserStore userStore;

    public BenefitsConsumptionRoute(NavHostController navHostController,UserStore userStore) {
        this.navController = navHostController;
        this.userStore = userStore;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope AnimatedContent,NavBackStackEntry it,Composer composer,int i) {
        if (ComposeHelpersKt.checkNavTransition(AnimatedContent, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-1017377061, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1944)");
        }
        composer.startReplaceGroup(-245637944);
        boolean zChangedInstance = composer.changedInstance(this.navController);
        NavHostController navHostController = this.navController;
        Object objRememberedValue = composer.rememberedValue();
        // A new lambda is made only on first composition or when the controller instance changes;
        // later recompositions reuse the stored one.
        if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
            // Selector 22 picks this destination's NavBackLambda case; other routes in this
            // package use different values with the same class.
            objRememberedValue = new NavBackLambda(navHostController, 22);
            composer.updateRememberedValue(objRememberedValue);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) objRememberedValue;
        composer.endReplaceGroup();
        // isSubAccount is read on every composition rather than cached, so the screen always gets
        // the store's current answer.
        BenefitsConsumptionScreenKt.BenefitsConsumptionScreen(noArgAction, this.userStore.isSubAccount(), composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, ((Number) obj4).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
