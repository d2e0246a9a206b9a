package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.messages.ResumeImproveChatNavigator;
import com.valdano.app.ui.screens.messages.ResumeImproveMessagesKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Navigation destination for a chat: reads the conversation, message and action arguments and
 * shows the chat detail with a {@link ResumeImproveChatNavigator} provided to its content.
 */
public final class ResumeImproveChatRoute implements Function4 {
    public final NavHostController navController;

    public final UserStore userStore;

    public ResumeImproveChatRoute(NavHostController navController, UserStore userStore) {
        this.navController = navController;
        this.userStore = userStore;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry backStack, Composer composer, int changed) {
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", backStack, "backStack")) {
            ComposerKt.traceEventStart(-1174393554, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1391)");
        }
        BaseBundle arguments = backStack.getArguments();
        // A missing bundle gives conversation 0. getInt also returns 0 for an absent key, so a
        // missing id and an id of 0 look the same.
        int conversationId = arguments != null ? arguments.getInt("conversationId") : 0;
        BaseBundle arguments2 = backStack.getArguments();
        // This stays null unless a positive messageId is present. An absent key reads as 0, so it
        // also leaves the value null.
        Integer initialMessageId = null;
        if (arguments2 != null) {
            int messageId = arguments2.getInt("messageId");
            // Non-positive ids mean there is no message to jump to.
            if (messageId > 0) {
                initialMessageId = Integer.valueOf(messageId);
            }
        }
        BaseBundle arguments3 = backStack.getArguments();
        String action;
        if (arguments3 != null) {
            String value = arguments3.getString("action");
            // Null, and any value for which x0 returns true, both become null, so the screen only
            // receives null or a value that passed that check.
            action = !(value == null || kotlin.text.StringsKt.isBlank(value)) ? value : null;
        } else {
            action = null;
        }
        composer.startReplaceGroup(-246594478);
        NavHostController navHostController = this.navController;
        // This uses changed, not changedInstance, so the navigator is rebuilt when the controller
        // compares unequal, not only when it is a different instance.
        boolean navigatorChanged = composer.changed(navHostController);
        Object remembered = composer.rememberedValue();
        if (navigatorChanged || remembered == Composer.Companion.getEmpty()) {
            // Both handlers wrap the same controller: DeepLinkHandler with 12 and
            // NavigationResultHandler with 8.
            remembered = new ResumeImproveChatNavigator(new DeepLinkHandler(navHostController, 12), new NavigationResultHandler(navHostController, 8));
            composer.updateRememberedValue(remembered);
        }
        ResumeImproveChatNavigator resumeImproveChatNavigator = (ResumeImproveChatNavigator) remembered;
        composer.endReplaceGroup();
        // The navigator is visible only to content composed inside this provider. The lambda key
        // matches the key ChatDetailRoute traces under.
        CompositionLocalKt.CompositionLocalProvider(ResumeImproveMessagesKt.getLocalResumeImproveChatNavigator().provides(resumeImproveChatNavigator), (Function2) ComposableLambdaKt.rememberComposableLambda(2013339758, true, new ChatDetailRoute(conversationId, this.userStore, this.navController, initialMessageId, action), composer, 54), composer, ProvidedValue.$stable | 48);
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
