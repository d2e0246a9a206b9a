/*
 * Composable body of the prop mall destination. It reads the optional tab argument from the back
 * stack entry, remembers three callbacks and passes everything to PropMallScreen. The back action
 * and the RouteNavigationAction are keyed on the controller, and the RouteNavigationAction also
 * captures tabState. The BackStackEntryAction is keyed on the entry itself, so a new entry gets a
 * fresh callback.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import app.callbacks.BackStackEntryAction;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.vip.PropMallScreenKt;

/**
 * Content of the prop mall navigation destination; reads the optional "tab" argument.
 */
public final class PropMallDestination implements Function4 {
    public final NavHostController navController;
    /**
     * Shared state handed to the route callback. It is not read here.
     */
    public final MutableState tabState;

    public PropMallDestination(NavHostController navHostController, MutableState mutableState) {
        this.navController = navHostController;
        this.tabState = mutableState;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        AnimatedContentScope $this$composable = animatedContentScope;
        NavBackStackEntry backStackEntry = navBackStackEntry;
        Composer composer2 = composer;
        if (ComposeHelpersKt.checkNavTransition($this$composable, "$this$composable", backStackEntry, "backStack")) {
            ComposerKt.traceEventStart(-124646074, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2613)");
        }
        BaseBundle arguments = backStackEntry.getArguments();
        // tab is null when the entry has no arguments or no tab key, and the screen receives that
        // null unchanged.
        String tab = arguments != null ? arguments.getString("tab") : null;
        // This group holds the two controller-keyed slots. The entry-keyed slot gets its own group
        // below.
        composer2.startReplaceGroup(-244547704);
        NavHostController navHostController = this.navController;
        boolean invalid$iv = composer2.changedInstance(navHostController);
        Object it$iv = composer.rememberedValue();
        if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
            Object value$iv = new NavBackAction(navHostController, 29);
            composer2.updateRememberedValue(value$iv);
            it$iv = value$iv;
        }
        Function0 onBack = (Function0) it$iv;
        NavHostController navHostController2 = this.navController;
        boolean invalid$iv2 = ComposeHelpersKt.nextGroupChangedInstance(composer2, -244545446, navHostController2);
        Object it$iv2 = composer.rememberedValue();
        if (invalid$iv2 || it$iv2 == Composer.Companion.getEmpty()) {
            // The slot is rebuilt only on a controller change. A different tabState object passed
            // in later is not captured until the controller also changes.
            Object value$iv2 = new RouteNavigationAction(navHostController2, this.tabState, 8);
            composer2.updateRememberedValue(value$iv2);
            it$iv2 = value$iv2;
        }
        composer2.endReplaceGroup();
        Function1 valueCallback2 = (Function1) it$iv2;
        composer2.startReplaceGroup(-244543344);
        // Keyed on the entry, so the callback refers to the entry of the current composition.
        boolean invalid$iv3 = composer2.changedInstance(backStackEntry);
        Object it$iv3 = composer.rememberedValue();
        if (invalid$iv3 || it$iv3 == Composer.Companion.getEmpty()) {
            Object value$iv3 = new BackStackEntryAction(backStackEntry, 10);
            composer2.updateRememberedValue(value$iv3);
            it$iv3 = value$iv3;
        }
        Function0 onAction = (Function0) it$iv3;
        composer2.endReplaceGroup();
        // The screen gets the tab value plus three callbacks in order: back, the one-argument
        // route action, then the entry action.
        PropMallScreenKt.PropMallScreen(tab, onBack, valueCallback2, onAction, composer2, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Untyped Function4 entry point. It casts the arguments and unboxes the change flags before
     * delegating.
     */
    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
