/*
 * Reads the job id, day count and boost type from the back-stack entry's arguments and shows
 * BoostOrderScreen with three cached callbacks. Each callback is remembered in the composer slot
 * table and rebuilt only when the controller instance changes, so recompositions hand the screen
 * the same function objects. The first takes no argument, the second also closes over the shared
 * mutable state, and the third forwards an Int to AppNavigationKt.finishBoostOrder with the
 * controller.
 */
package app.navigation;



import app.ui.compose.ComposeHelpersKt;
import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.vip.BoostOrderScreenKt;

public final class BoostOrderDestination implements kotlin.jvm.functions.Function4 {

    public final NavHostController navController;

    public final MutableState mutableState;

    public BoostOrderDestination(NavHostController navHostController, MutableState mutableState) {
        this.navController = navHostController;
        this.mutableState = mutableState;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedVisibilityScope, NavBackStackEntry it, Composer composer, int changedFlags) {
        if (ComposeHelpersKt.checkNavTransition(animatedVisibilityScope, "$this$composable", it, "backStack")) {
            ComposerKt.traceEventStart(-1092607003, changedFlags, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2628)");
        }
        BaseBundle arguments = it.getArguments();
        // The defaults apply only when the entry has no argument bundle, giving jobId 0 and days
        // 3. If a bundle exists but lacks the key, Bundle.getInt yields 0, so a missing "days"
        // gives 0, not 3.
        int jobId = arguments != null ? arguments.getInt("jobId") : 0;
        BaseBundle arguments2 = it.getArguments();
        int days = arguments2 != null ? arguments2.getInt("days") : 3;
        BaseBundle arguments3 = it.getArguments();
        // A missing bundle and a missing "boostType" key both end as the empty string, so the
        // screen never receives null here.
        String string = arguments3 != null ? arguments3.getString("boostType") : null;
        if (string == null) {
            string = "";
        }
        // The remember calls must run in the same order on every composition, because the composer
        // matches cached values to slots by position inside these keyed groups.
        composer.startReplaceGroup(-244515544);
        boolean changed = composer.changedInstance(this.navController);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavigationAction2(this.navController, 0);
            composer.updateRememberedValue(remembered);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) remembered;
        boolean rememberChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -244513286, this.navController);
        Object remembered2 = composer.rememberedValue();
        if (rememberChanged || remembered2 == Composer.Companion.getEmpty()) {
            // Only the controller is checked, so a different mutableState instance alone does not
            // rebuild this callback.
            remembered2 = new RouteNavigationAction(this.navController, this.mutableState, 9);
            composer.updateRememberedValue(remembered2);
        }
        composer.endReplaceGroup();
        kotlin.jvm.functions.Function1 valueCallback = (kotlin.jvm.functions.Function1) remembered2;
        composer.startReplaceGroup(-244511321);
        boolean changed2 = composer.changedInstance(this.navController);
        Object remembered3 = composer.rememberedValue();
        if (changed2 || remembered3 == Composer.Companion.getEmpty()) {
            // Cached per controller instance: AppNavigationKt.finishBoostOrder bound to it.
            NavHostController boundController = this.navController;
            // The lambda captures the local copy of the controller and keeps pointing at it until
            // the changedInstance check above replaces the cached lambda.
            remembered3 = (kotlin.jvm.functions.Function1<Integer, kotlin.Unit>) days1 -> {
                AppNavigationKt.finishBoostOrder(boundController, days1);
                return kotlin.Unit.INSTANCE;
            };
            composer.updateRememberedValue(remembered3);
        }
        composer.endReplaceGroup();
        // For example, a bundle with jobId 12 and days 7 but no boostType reaches the screen as
        // (12, 7, "").
        BoostOrderScreenKt.BoostOrderScreen(jobId, days, string, noArgAction, valueCallback, (kotlin.jvm.functions.Function1) remembered3, composer, 0);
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
