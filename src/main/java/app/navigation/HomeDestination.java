/*
 * Renders the home screen as a navigation destination. The typed invoke remembers five callbacks
 * in one replace group and passes them positionally to HomeScreen. All five are tied to the
 * NavHostController, and the last also captures the shared MutableState. Each callback is rebuilt
 * only when the composer reports a different controller instance or its slot is empty, so
 * HomeScreen receives stable objects across recompositions. The bridge invoke adapts the host's
 * erased Function4 call.
 */
package app.navigation;


import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.home.HomeScreenKt;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class HomeDestination implements Function4 {
    public final NavHostController navController;
    /**
     * Captured only by the fifth callback; no change check in invoke looks at it.
     */
    public final MutableState mutableState;

    public HomeDestination(NavHostController navHostController, MutableState mutableState) {
        this.navController = navHostController;
        this.mutableState = mutableState;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(338404724, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1107)");
        }
        composer.startReplaceGroup(-247162626);
        NavHostController navHostController = this.navController;
        // The first slot uses changedInstance directly, and the next four use the helper with
        // their own group keys. All five checks compare the same controller, so a new controller
        // rebuilds all five callbacks.
        boolean changed = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        if (changed || objRememberedValue == Composer.Companion.getEmpty()) {
            // The two DeepLinkHandlers differ only in their int argument. Exchanging the values
            // changes which object reaches each HomeScreen parameter.
            objRememberedValue = new DeepLinkHandler(navHostController, 27);
            composer.updateRememberedValue(objRememberedValue);
        }
        Function1 value = (Function1) objRememberedValue;
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -247159518, navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (changed2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            objRememberedValue2 = new DeepLinkHandler(navHostController, 28);
            composer.updateRememberedValue(objRememberedValue2);
        }
        Function1 value2 = (Function1) objRememberedValue2;
        // The two NavBackLambda objects likewise differ only by their int; value3 and value4 must
        // keep this order in the HomeScreen call.
        boolean changed3 = ComposeHelpersKt.nextGroupChangedInstance(composer, -247156329, navHostController);
        Object objRememberedValue3 = composer.rememberedValue();
        if (changed3 || objRememberedValue3 == Composer.Companion.getEmpty()) {
            objRememberedValue3 = new NavBackLambda(navHostController, 6);
            composer.updateRememberedValue(objRememberedValue3);
        }
        Function0 value3 = (Function0) objRememberedValue3;
        boolean changed4 = ComposeHelpersKt.nextGroupChangedInstance(composer, -247153173, navHostController);
        Object objRememberedValue4 = composer.rememberedValue();
        if (changed4 || objRememberedValue4 == Composer.Companion.getEmpty()) {
            objRememberedValue4 = new NavBackLambda(navHostController, 7);
            composer.updateRememberedValue(objRememberedValue4);
        }
        Function0 value4 = (Function0) objRememberedValue4;
        boolean changed5 = ComposeHelpersKt.nextGroupChangedInstance(composer, -247143878, navHostController);
        Object objRememberedValue5 = composer.rememberedValue();
        if (changed5 || objRememberedValue5 == Composer.Companion.getEmpty()) {
            // This callback also captures mutableState, yet only the controller decides whether it
            // is rebuilt.
            objRememberedValue5 = new RouteNavigationAction(navHostController, mutableState, 18);
            composer.updateRememberedValue(objRememberedValue5);
        }
        // Kept as Object until the call below, so a type mismatch surfaces only when HomeScreen is
        // invoked, not when the value is stored.
        Object value5 = objRememberedValue5;
        composer.endReplaceGroup();
        // The launcher is passed as a Function1, so its class must implement that interface
        // or this call throws ClassCastException.
        HomeScreenKt.HomeScreen(value, value2, value3, value4, (Function1) value5, composer, 0, 0);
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
}
