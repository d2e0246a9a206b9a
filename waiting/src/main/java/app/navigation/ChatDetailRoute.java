package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavHostController;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.messages.ChatDetailScreenKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Composable content that shows the chat detail screen with its navigation callbacks. */
public final class ChatDetailRoute implements Function2 {
    public final int conversationId;

    public final UserStore userStore;

    public final NavHostController navController;

    public final Integer initialMessageId;

    public final String action;

    /**
     * initialMessageId and action may be null. They reach the screen unchanged.
     */
    public ChatDetailRoute(int conversationId, UserStore userStore, NavHostController navController, Integer initialMessageId, String action) {
        this.conversationId = conversationId;
        this.userStore = userStore;
        this.navController = navController;
        this.initialMessageId = initialMessageId;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // When the low two bits of changed equal 2, the caller marked its inputs unchanged. If
        // composition also allows skipping, the whole body is skipped and the remembered callbacks
        // are kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2013339758, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1408)");
        }
        // All six callbacks are remembered in one replace group in a fixed order. Each depends
        // only on navController, so a new controller instance rebuilds them all. Inserting or
        // reordering entries shifts the slots they read from.
        composer.startReplaceGroup(1966677287);
        NavHostController navController = this.navController;
        boolean changedInstance = composer.changedInstance(navController);
        Object remembered = composer.rememberedValue();
        if (changedInstance || remembered == Composer.Companion.getEmpty()) {
            // Callbacks built from the same class differ only by this integer: 5 to 9 for
            // NavBackCallback, and 13 and 14 for DeepLinkHandler.
            remembered = new NavBackCallback(navController, 5);
            composer.updateRememberedValue(remembered);
        }
        Function0 onBack = (Function0) remembered;
        boolean changedInstance2 = ComposeHelpersKt.nextGroupChangedInstance(composer, 1966679581, navController);
        Object remembered2 = composer.rememberedValue();
        if (changedInstance2 || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = new DeepLinkHandler(navController, 13);
            composer.updateRememberedValue(remembered2);
        }
        kotlin.jvm.functions.Function1 onNavigateToTalentDetail = (kotlin.jvm.functions.Function1) remembered2;
        boolean changedInstance3 = ComposeHelpersKt.nextGroupChangedInstance(composer, 1966682656, navController);
        Object remembered3 = composer.rememberedValue();
        if (changedInstance3 || remembered3 == Composer.Companion.getEmpty()) {
            remembered3 = new DeepLinkHandler(navController, 14);
            composer.updateRememberedValue(remembered3);
        }
        kotlin.jvm.functions.Function1 onNavigateToResumeEdit = (kotlin.jvm.functions.Function1) remembered3;
        boolean changedInstance4 = ComposeHelpersKt.nextGroupChangedInstance(composer, 1966686210, navController);
        Object remembered4 = composer.rememberedValue();
        if (changedInstance4 || remembered4 == Composer.Companion.getEmpty()) {
            remembered4 = new NavBackCallback(navController, 6);
            composer.updateRememberedValue(remembered4);
        }
        Function0 onNavigateToChatSettings = (Function0) remembered4;
        boolean changedInstance5 = ComposeHelpersKt.nextGroupChangedInstance(composer, 1966689467, navController);
        Object remembered5 = composer.rememberedValue();
        if (changedInstance5 || remembered5 == Composer.Companion.getEmpty()) {
            remembered5 = new NavBackCallback(navController, 7);
            composer.updateRememberedValue(remembered5);
        }
        Function0 onNavigateToTalents = (Function0) remembered5;
        boolean changedInstance6 = ComposeHelpersKt.nextGroupChangedInstance(composer, 1966692705, navController);
        Object remembered6 = composer.rememberedValue();
        if (changedInstance6 || remembered6 == Composer.Companion.getEmpty()) {
            remembered6 = new NavBackCallback(navController, 8);
            composer.updateRememberedValue(remembered6);
        }
        Function0 onNavigateToJobs = (Function0) remembered6;
        boolean changedInstance7 = ComposeHelpersKt.nextGroupChangedInstance(composer, 1966699992, navController);
        Object remembered7 = composer.rememberedValue();
        if (changedInstance7 || remembered7 == Composer.Companion.getEmpty()) {
            remembered7 = new NavBackCallback(navController, 9);
            composer.updateRememberedValue(remembered7);
        }
        Function0 onNavigateToIntroVideo = (Function0) remembered7;
        composer.endReplaceGroup();
        String action = this.action;
        // conversationId, userStore, initialMessageId and action come from the constructor, not
        // from remembered state, so they reflect the values captured when this content was
        // created.
        ChatDetailScreenKt.ChatDetailScreen(this.conversationId, this.userStore, onBack, onNavigateToTalentDetail, onNavigateToResumeEdit, onNavigateToChatSettings, onNavigateToTalents, onNavigateToJobs, onNavigateToIntroVideo, this.initialMessageId, action, composer, 0, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
