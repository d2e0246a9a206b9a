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

/** Navigation destination showing the resume creation flow in mode 1. */
public final class ResumeCreateFlowDestination implements Function4 {
    /**
     * Passed to the navigation graph as destination content through Function4; fields are set only
     * in the constructor.
     */
    public final NavHostController navController;
    public final UserStore userStore;
    public final MutableState stateHolder;

    /**
     * Builds the screen's callbacks and opens it in mode 1. Remembered slots are read by position
     * within each group, so reordering or dropping a remember block misaligns every later read.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(-953645565, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1657)");
        }
        composer.startReplaceGroup(-246130257);
        NavHostController navHostController = this.navController;
        boolean changed = composer.changedInstance(navHostController);
        Object remembered = composer.rememberedValue();
        // Rebuilt only when the controller instance changes or the slot is still empty; otherwise
        // the same object survives recomposition.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavBackCallback(navHostController, 24);
            composer.updateRememberedValue(remembered);
        }
        kotlin.jvm.functions.Function0 noArgAction = (kotlin.jvm.functions.Function0) remembered;
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -246121282, navHostController);
        Object remembered2 = composer.rememberedValue();
        if (changed2 || remembered2 == Composer.Companion.getEmpty()) {
            // Keyed on the controller alone, so a new stateHolder with the same controller keeps
            // the earlier handler.
            remembered2 = new ResumeStateHandler(navHostController, this.stateHolder, 0);
            composer.updateRememberedValue(remembered2);
        }
        Object stateHandler = remembered2;
        composer.endReplaceGroup();
        // The remembered handler must also be a kotlin.jvm.functions.Function0, or this cast throws ClassCastException.
        kotlin.jvm.functions.Function0 onStateHandled = (kotlin.jvm.functions.Function0) stateHandler;
        composer.startReplaceGroup(-246123354);
        UserStore userStore = this.userStore;
        boolean changed3 = composer.changedInstance(userStore);
        Object remembered3 = composer.rememberedValue();
        if (changed3 || remembered3 == Composer.Companion.getEmpty()) {
            remembered3 = new PreserveRoleSync(userStore, null);
            composer.updateRememberedValue(remembered3);
        }
        kotlin.jvm.functions.Function1 roleSync = (kotlin.jvm.functions.Function1) remembered3;
        boolean changed4 = ComposeHelpersKt.nextGroupChangedInstance(composer, -246126622, navHostController);
        Object remembered4 = composer.rememberedValue();
        if (changed4 || remembered4 == Composer.Companion.getEmpty()) {
            remembered4 = new DeepLinkHandler(navHostController, 23);
            composer.updateRememberedValue(remembered4);
        }
        kotlin.jvm.functions.Function1 navigationCallback = (kotlin.jvm.functions.Function1) remembered4;
        composer.endReplaceGroup();
        ResumeCreateFlowScreenKt.ResumeCreateFlowScreen(noArgAction, onStateHandled, roleSync, 1, navigationCallback, composer, 3072, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object animatedContentScope, Object navBackStackEntry, Object composer, Object changed) {
        invoke((AnimatedContentScope) animatedContentScope, (NavBackStackEntry) navBackStackEntry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public ResumeCreateFlowDestination(MutableState mutableState, NavHostController navHostController, UserStore userStore) {
        this.navController = navHostController;
        this.userStore = userStore;
        this.stateHolder = mutableState;
    }
}
