/*
 * Reads the order id from the entry's arguments and shows OrderPayScreen with two cached
 * callbacks. The Function1 is an OrderPayNavigation bound to both the controller and the order id,
 * so it is rebuilt when either changes. The Function0 is a NavigationAction2 bound to the
 * controller alone.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import app.ui.compose.OrderPayNavigation;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.order.OrderPayScreenKt;


public final class OrderPayDestination implements kotlin.jvm.functions.Function4 {

    public final NavHostController navController;

    public OrderPayDestination(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedVisibilityScope, NavBackStackEntry it, Composer composer, int changedFlags) {
        if (ComposeHelpersKt.checkNavTransition(animatedVisibilityScope, "$this$composable", it, "backStack")) {
            ComposerKt.traceEventStart(-2060567932, changedFlags, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2642)");
        }
        BaseBundle arguments = it.getArguments();
        // The id is 0 when the bundle is absent or lacks "orderId".
        int orderId = arguments != null ? arguments.getInt("orderId") : 0;
        composer.startReplaceGroup(-244496851);
        // The non-short-circuit | makes both comparisons run every time. With ||, a changed
        // controller would skip composer.changed(orderId), which both compares and stores the id
        // in its slot, and the later slots would no longer line up. For example, the same
        // controller with orderId moving from 5 to 8 makes changed true and builds a new callback
        // carrying 8.
        boolean changed = composer.changedInstance(this.navController) | composer.changed(orderId);
        NavHostController navHostController = this.navController;
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new OrderPayNavigation(navHostController, orderId, 2);
            composer.updateRememberedValue(remembered);
        }
        kotlin.jvm.functions.Function1 valueCallback = (kotlin.jvm.functions.Function1) remembered;
        // The back action ignores orderId, so a new id alone does not rebuild it.
        boolean rememberChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -244487608, this.navController);
        Object remembered2 = composer.rememberedValue();
        if (rememberChanged || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = new NavigationAction2(this.navController, 1);
            composer.updateRememberedValue(remembered2);
        }
        composer.endReplaceGroup();
        OrderPayScreenKt.OrderPayScreen(orderId, valueCallback, (kotlin.jvm.functions.Function0) remembered2, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changedFlags) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changedFlags).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
