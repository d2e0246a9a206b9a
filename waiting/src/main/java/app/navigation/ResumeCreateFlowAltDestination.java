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

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.resume.ResumeCreateFlowScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/** Navigation destination showing the resume creation flow in mode 2. */
public final class ResumeCreateFlowAltDestination implements Function4 {
    /**
     * Function4 content for the resume creation flow opened in mode 2; all three fields come from
     * the constructor.
     */
    public final NavHostController navController;
    public final UserStore userStore;
    public final MutableState stateHolder;

    /**
     * Same callback set as the mode 1 destination, but with its own selectors and
     * PreserveRoleSyncAlt. Slots are read by position inside each replace group, so changing the
     * order of remember blocks misaligns the reads that follow.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(-1921606494, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1666)");
        }
        composer.startReplaceGroup(-246113545);
        NavHostController navHostController = this.navController;
        boolean changed = composer.changedInstance(navHostController);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavBackCallback(navHostController, 25);
            composer.updateRememberedValue(remembered);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) remembered;
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -246104322, navHostController);
        Object remembered2 = composer.rememberedValue();
        if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
            // The handler keeps the stateHolder it was built with; only a different controller
            // instance or an empty slot replaces it.
            remembered2 = new ResumeStateHandler(navHostController, this.stateHolder, 1);
            composer.updateRememberedValue(remembered2);
        }
        Object stateHandler = remembered2;
        composer.endReplaceGroup();
        // This cast throws ClassCastException unless the handler also implements kotlin.jvm.functions.Function0.
        kotlin.jvm.functions.Function0 onStateHandled = (kotlin.jvm.functions.Function0) stateHandler;
        composer.startReplaceGroup(-246106394);
        UserStore userStore = this.userStore;
        // Identity check: replacing the UserStore with a new instance rebuilds the role sync, even
        // when the new instance is an equal copy.
        boolean changed3 = composer.changedInstance(userStore);
        Object remembered3 = composer.rememberedValue();
        if (changed3 || remembered3 == Composer.Companion.getEmpty()) {
            remembered3 = new PreserveRoleSyncAlt(userStore, null);
            composer.updateRememberedValue(remembered3);
        }
        kotlin.jvm.functions.Function1 roleSync = (kotlin.jvm.functions.Function1) remembered3;
        boolean changed4 = ComposeHelpersKt.nextGroupChangedInstance(composer, -246109662, navHostController);
        Object remembered4 = composer.rememberedValue();
        if (changed4 || remembered4 == Composer.Companion.getEmpty()) {
            remembered4 = new DeepLinkHandler(navHostController, 24);
            composer.updateRememberedValue(remembered4);
        }
        kotlin.jvm.functions.Function1 navigationCallback = (kotlin.jvm.functions.Function1) remembered4;
        composer.endReplaceGroup();
        ResumeCreateFlowScreenKt.ResumeCreateFlowScreen(noArgAction, onStateHandled, roleSync, 2, navigationCallback, composer, 3072, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object animatedContentScope, Object navBackStackEntry, Object composer, Object changed) {
        invoke((AnimatedContentScope) animatedContentScope, (NavBackStackEntry) navBackStackEntry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public ResumeCreateFlowAltDestination(MutableState mutableState, NavHostController navHostController, UserStore userStore) {
        this.navController = navHostController;
        this.userStore = userStore;
        this.stateHolder = mutableState;
    }
}
