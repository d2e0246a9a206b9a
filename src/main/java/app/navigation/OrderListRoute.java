/*
 * Shows the order list screen as a navigation destination and hands it four callbacks that all act
 * on the same navigation controller. The composable invoke builds or reuses each callback in its
 * own composer slot: two ArticleNavLambda cases and two NavBackLambda cases. It then passes them
 * positionally to OrderListScreen. The controller is the only captured state, so a new controller
 * instance replaces all four callbacks together.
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

import com.valdano.app.ui.screens.recruiter.OrderListScreenKt;


/**
 * Holds only the navigation controller; every callback this route creates closes over it.
 */
public final class OrderListRoute implements kotlin.jvm.functions.Function4 {
    public final NavHostController navController;

    public OrderListRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope AnimatedContent,NavBackStackEntry it,Composer composer,int i) {
        if (ComposeHelpersKt.checkNavTransition(AnimatedContent, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-49416132, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1936)");
        }
        composer.startReplaceGroup(-245653344);
        // One local controller reference feeds all four change checks and constructors, so they
        // always see the same instance.
        NavHostController navHostController = this.navController;
        boolean zChangedInstance = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        // On the first composition the slot is empty, so a lambda is built and stored. After that
        // it is rebuilt only if the controller instance differs.
        if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
            // Selector 13 is the first ArticleNavLambda case; 14 below is the second, and
            // TopicDetailRoute uses 12.
            objRememberedValue = new ArticleNavLambda(navHostController, 13);
            composer.updateRememberedValue(objRememberedValue);
        }
        kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) objRememberedValue;
        // The controller is the only value passed for the change check, just as for the first
        // callback.
        boolean zChangedInstance2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245650456, navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (zChangedInstance2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            // Back callbacks use selectors 20 and 21 here, each cached in its own slot.
            objRememberedValue2 = new NavBackLambda(navHostController, 20);
            composer.updateRememberedValue(objRememberedValue2);
        }
        kotlin.jvm.functions.Function0 function02 = (kotlin.jvm.functions.Function0) objRememberedValue2;
        boolean zChangedInstance3 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245648323, navHostController);
        Object objRememberedValue3 = composer.rememberedValue();
        if (zChangedInstance3 || objRememberedValue3 == Composer.Companion.getEmpty()) {
            // Built and cached the same way as the first ArticleNavLambda but with selector 14, so
            // the screen receives two distinct one-argument callbacks.
            objRememberedValue3 = new ArticleNavLambda(navHostController, 14);
            composer.updateRememberedValue(objRememberedValue3);
        }
        kotlin.jvm.functions.Function1 function12 = (kotlin.jvm.functions.Function1) objRememberedValue3;
        boolean zChangedInstance4 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245645254, navHostController);
        Object objRememberedValue4 = composer.rememberedValue();
        if (zChangedInstance4 || objRememberedValue4 == Composer.Companion.getEmpty()) {
            // Selector 21 gives the second no-argument callback; it is cached independently of the
            // one with 20.
            objRememberedValue4 = new NavBackLambda(navHostController, 21);
            composer.updateRememberedValue(objRememberedValue4);
        }
        kotlin.jvm.functions.Function0 function05 = (kotlin.jvm.functions.Function0) objRememberedValue4;
        composer.endReplaceGroup();
        // Order matters: the callbacks go one-argument, no-argument, one-argument, no-argument,
        // matching the slots they were cached in.
        OrderListScreenKt.OrderListScreen(function1, function02, function12, function05, composer, 0, 0);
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
