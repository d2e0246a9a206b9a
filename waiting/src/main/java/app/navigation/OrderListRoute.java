package app.navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.recruiter.OrderListScreenKt;

import common.ComposeChecks;
import compose.ModifierHelpers;

/**
 * Destination for the order list. All four of its callbacks capture only the controller.
 */
public final class OrderListRoute implements z1.g_2 {
    public final NavHostController navController;

    public OrderListRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope AnimatedContent,NavBackStackEntry it,Composer composer,int i) {
        if (ComposeChecks.checkArgsAndTracing(AnimatedContent, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-49416132, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1936)");
        }
        // One replace group holds all four callbacks. Each slot is rebuilt only when the
        // controller instance changes.
        composer.startReplaceGroup(-245653344);
        NavHostController navHostController = this.navController;
        boolean zChangedInstance = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = new ArticleNavLambda(navHostController, 13);
            composer.updateRememberedValue(objRememberedValue);
        }
        z1.c_2 function1 = (z1.c_2) objRememberedValue;
        // Each group checks the same controller again, because each group remembers its own
        // callback and needs its own comparison.
        boolean zChangedInstance2 = ModifierHelpers.nextGroupChanged(composer, -245650456, navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (zChangedInstance2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            objRememberedValue2 = new NavBackLambda(navHostController, 20);
            composer.updateRememberedValue(objRememberedValue2);
        }
        z1.a_2 function02 = (z1.a_2) objRememberedValue2;
        // Same pattern for the third callback. The controller is the only key, so the other three
        // callbacks are never rebuilt by this one changing.
        boolean zChangedInstance3 = ModifierHelpers.nextGroupChanged(composer, -245648323, navHostController);
        Object objRememberedValue3 = composer.rememberedValue();
        if (zChangedInstance3 || objRememberedValue3 == Composer.Companion.getEmpty()) {
            objRememberedValue3 = new ArticleNavLambda(navHostController, 14);
            composer.updateRememberedValue(objRememberedValue3);
        }
        z1.c_2 function12 = (z1.c_2) objRememberedValue3;
        boolean zChangedInstance4 = ModifierHelpers.nextGroupChanged(composer, -245645254, navHostController);
        Object objRememberedValue4 = composer.rememberedValue();
        if (zChangedInstance4 || objRememberedValue4 == Composer.Companion.getEmpty()) {
            objRememberedValue4 = new NavBackLambda(navHostController, 21);
            composer.updateRememberedValue(objRememberedValue4);
        }
        z1.a_2 function05 = (z1.a_2) objRememberedValue4;
        composer.endReplaceGroup();
        // The arguments alternate one-argument and no-argument callbacks, in the order they were
        // remembered above. Swapping two of them would hand the screen a callback of the wrong
        // shape.
        OrderListScreenKt.OrderListScreen(function1, function02, function12, function05, composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, ((Number) obj4).intValue());
        return l1.A_2.a;
    }
}
