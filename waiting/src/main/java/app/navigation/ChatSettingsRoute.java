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
import com.valdano.app.ui.screens.messages.ChatSettingsScreenKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/** Navigation destination that shows the chat settings screen. */
public final class ChatSettingsRoute implements Function4 {
    public final UserStore userStore;

    public final NavHostController navController;

    /**
     * The parameter order differs from the field order. Callers must pass the controller first.
     */
    public ChatSettingsRoute(NavHostController navController, UserStore userStore) {
        this.userStore = userStore;
        this.navController = navController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry entry, Composer composer, int changed) {
        // Trace start depends on this helper check, while the matching end call depends on
        // isTraceInProgress.
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", entry, "it")) {
            ComposerKt.traceEventStart(-1011627838, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1428)");
        }
        // The remembered read and write must stay inside this group and in this order.
        composer.startReplaceGroup(-246531192);
        NavHostController navController = this.navController;
        // Only the controller keys the callback. The store is passed straight to the screen and is
        // not part of the remember check.
        boolean changedInstance = composer.changedInstance(navController);
        Object remembered = composer.rememberedValue();
        if (changedInstance || remembered == Composer.Companion.getEmpty()) {
            // This route builds its back callback from NavBackCallback with 10, not from
            // NavPopCallback.
            remembered = new NavBackCallback(navController, 10);
            composer.updateRememberedValue(remembered);
        }
        Function0 onBack = (Function0) remembered;
        composer.endReplaceGroup();
        ChatSettingsScreenKt.ChatSettingsScreen(this.userStore, onBack, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
