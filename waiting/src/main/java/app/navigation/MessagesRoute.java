package app.navigation;


import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.deeplink.PushNavigationRequests;
import com.valdano.app.data.model.UserRole;
import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.messages.MessageFilteredEntryKt;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Destination body for the messages area. The tab, filter, query and pending-push state are owned
 * by the caller. Effects here react to push requests and query changes, then the messages content
 * is rendered.
 */
public final class MessagesRoute implements Function4 {
    public final MutableIntState tabIndex;
    public final MutableState filterState;
    public final MutableState queryState;
    public final UserStore userStore;
    public final UserRole userRole;
    public final NavHostController navController;
    public final String pushRoute;
    public final MutableState pendingPush;

    public MessagesRoute(MutableIntState mutableIntState, MutableState mutableState, MutableState mutableState2, UserStore userStore, UserRole userRole, NavHostController navHostController, String str, MutableState mutableState3) {
        this.tabIndex = mutableIntState;
        this.filterState = mutableState;
        this.queryState = mutableState2;
        this.userStore = userStore;
        this.userRole = userRole;
        this.navController = navHostController;
        this.pushRoute = str;
        this.pendingPush = mutableState3;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer $composer, int $changed) {
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(761528304, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1276)");
        }
        // Push request values are read on every composition. They key the effects below, so a
        // changed request restarts the matching effect.
        String messagesInteraction = PushNavigationRequests.getMessagesInteraction();
        boolean isMessagesChat = PushNavigationRequests.isMessagesChat();
        LinkedHashSet set = AppNavigationKt.getPublicRoutes();
        MutableState mutableState = this.queryState;
        // Reading the query here subscribes this composition to it. A query change recomposes this
        // body and restarts the query effect keyed on it.
        String msgQuery = (String) mutableState.getValue();
        $composer.startReplaceGroup(-246816171);
        MutableIntState tabIndex = this.tabIndex;
        MutableState filterState = this.filterState;
        boolean changed = $composer.changed(messagesInteraction) | $composer.changed(tabIndex) | $composer.changed(filterState);
        Object rememberedValue = $composer.rememberedValue();
        Function0 action = null;
        // The effect body is rebuilt when the interaction, tab or filter instance changes.
        // LaunchedEffect restarts only when its key, messagesInteraction, changes, so a new body
        // under the same key is not launched.
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new PushNavigationEffect(messagesInteraction, tabIndex, filterState, null);
            $composer.updateRememberedValue(rememberedValue);
        }
        $composer.endReplaceGroup();
        EffectsKt.LaunchedEffect(messagesInteraction, (Function2) rememberedValue, $composer, 0);
        Boolean messagesChat = Boolean.valueOf(isMessagesChat);
        $composer.startReplaceGroup(-246804133);
        boolean changed2 = $composer.changed(isMessagesChat) | $composer.changed(tabIndex);
        Object rememberedValue2 = $composer.rememberedValue();
        if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
            rememberedValue2 = new ResetBottomTabEffect(isMessagesChat, tabIndex, null);
            $composer.updateRememberedValue(rememberedValue2);
        }
        $composer.endReplaceGroup();
        // Keyed on the boolean, so the effect restarts on every flip of isMessagesChat, including
        // a change back to false.
        EffectsKt.LaunchedEffect(messagesChat, (Function2) rememberedValue2, $composer, 0);
        boolean isMessagesApply = PushNavigationRequests.isMessagesApply();
        Boolean messagesApply = Boolean.valueOf(isMessagesApply);
        $composer.startReplaceGroup(-246789615);
        boolean changed3 = $composer.changed(isMessagesApply) | $composer.changed(tabIndex);
        Object rememberedValue3 = $composer.rememberedValue();
        if (changed3 || rememberedValue3 == Composer.Companion.getEmpty()) {
            rememberedValue3 = new SelectOrdersTabEffect(isMessagesApply, tabIndex, null);
            $composer.updateRememberedValue(rememberedValue3);
        }
        $composer.endReplaceGroup();
        EffectsKt.LaunchedEffect(messagesApply, (Function2) rememberedValue3, $composer, 0);
        $composer.startReplaceGroup(-246778365);
        boolean changed4 = $composer.changed(msgQuery) | $composer.changed(tabIndex) | $composer.changed(mutableState);
        Object rememberedValue4 = $composer.rememberedValue();
        if (changed4 || rememberedValue4 == Composer.Companion.getEmpty()) {
            rememberedValue4 = new ResetFilterStateSuspend(msgQuery, tabIndex, mutableState, null);
            $composer.updateRememberedValue(rememberedValue4);
        }
        $composer.endReplaceGroup();
        EffectsKt.LaunchedEffect(msgQuery, (Function2) rememberedValue4, $composer, 0);
        // Login state is collected as Compose state. A change recomposes this body and can add or
        // remove the action provided below.
        State messageLoggedIn$delegate = SnapshotStateKt.collectAsState(this.userStore.isLoggedIn(), null, $composer, 0, 1);
        // This outer group wraps the optional branch, so the slots after it line up whether or not
        // the inner group is entered.
        $composer.startReplaceGroup(-246764033);
        // Logged-in non-recruiters get an action; everyone else gets null.
        if (((Boolean) messageLoggedIn$delegate.getValue()).booleanValue() && this.userRole != UserRole.RECRUITER) {
            $composer.startReplaceGroup(-246761366);
            NavHostController navController = this.navController;
            boolean changedInstance = $composer.changedInstance(navController);
            Object rememberedValue5 = $composer.rememberedValue();
            if (changedInstance || rememberedValue5 == Composer.Companion.getEmpty()) {
                rememberedValue5 = new NavigationAction2(navController, 28);
                $composer.updateRememberedValue(rememberedValue5);
            }
            action = (Function0) rememberedValue5;
            $composer.endReplaceGroup();
        }
        $composer.endReplaceGroup();
        // The action, possibly null, becomes visible to everything composed inside the provider
        // below.
        ProvidedValue providedValue = MessageFilteredEntryKt.renderAgreementContent().provides(action);
        MutableState filterState2 = this.filterState;
        UserRole userRole = this.userRole;
        UserStore userStore = this.userStore;
        NavHostController navController = this.navController;
        MutableIntState tabIndex2 = this.tabIndex;
        String pushRoute = this.pushRoute;
        MutableState pendingPush = this.pendingPush;
        // The content lambda captures the push flags and query as read in this composition. It
        // sees new values only after this body recomposes.
        CompositionLocalKt.CompositionLocalProvider(providedValue, ComposableLambdaKt.rememberComposableLambda(-345705680, true, new MessagesContent(userStore, navController, tabIndex2, filterState2, userRole, pushRoute, messagesInteraction, isMessagesChat, isMessagesApply, msgQuery, pendingPush), $composer, 54), $composer, ProvidedValue.$stable | 0x30);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    // Generic entry point that forwards to the typed composable overload.
    @Override
    public final Object invoke(Object composable, Object it, Object $composer, Object $changed) {
        invoke((AnimatedContentScope) composable, (NavBackStackEntry) it, (Composer) $composer, ((Number) $changed).intValue());
        return Unit.INSTANCE;
    }
}
