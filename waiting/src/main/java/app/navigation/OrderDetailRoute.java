package app.navigation;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.recruiter.OrderDetailScreenKt;

/** Content of the order detail destination. */
public final class OrderDetailRoute implements kotlin.jvm.functions.Function4 {

    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry backStack, Composer composer, int i) {
        // Tracing start and end are both gated on the same check, so they stay paired.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-837681019, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1953)");
        }
        BaseBundle arguments = backStack.getArguments();
        // A missing arguments bundle gives order id 0. Bundle.getInt also returns 0 when "orderId"
        // is absent, so the screen gets 0 instead of failing.
        int iIntValue = arguments != null ? arguments.getInt("orderId") : 0;
        NavHostController navHostController = this.navController;
        // Each callback is remembered in its own replace group. It is rebuilt only on first
        // composition or when the controller instance changes, so recomposition hands the screen
        // the same instance.
        composer.startReplaceGroup(-245621240);
        boolean zChangedInstance = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        Composer.Companion companion = Composer.Companion;
        if (zChangedInstance || objRememberedValue == companion.getEmpty()) {
            objRememberedValue = new NavBackLambda(navHostController, 23);
            composer.updateRememberedValue(objRememberedValue);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) objRememberedValue;
        composer.endReplaceGroup();
        composer.startReplaceGroup(-245619107);
        boolean zChangedInstance2 = composer.changedInstance(navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (zChangedInstance2 || objRememberedValue2 == companion.getEmpty()) {
            // Keyed on the controller alone, the same rule as the first callback.
            objRememberedValue2 = new ArticleNavLambda(navHostController, 15);
            composer.updateRememberedValue(objRememberedValue2);
        }
        composer.endReplaceGroup();
        OrderDetailScreenKt.OrderDetailScreen(iIntValue, noArgAction, (kotlin.jvm.functions.Function1) objRememberedValue2, composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Generic entry point. The arguments must be a scope, a back stack entry, a composer and a
        // Number, or the casts throw.
        invoke((AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, ((Number) obj4).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public OrderDetailRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }
}
