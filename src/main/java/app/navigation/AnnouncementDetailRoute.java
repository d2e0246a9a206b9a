/*
 * Shows an announcement's detail screen. The announcement id comes from the back stack arguments,
 * and the role's string value from the role held by the route. Two callbacks are remembered inside
 * one replace group. The first is built from the coroutine scope, context, navController and
 * expanded flag. The second is a back callback built from navController. Both go to
 * AnnouncementDetailScreen. Each callback is rebuilt only when one of its own inputs changes or
 * its slot is still empty.
 */
package app.navigation;


import app.ui.compose.ComposeHelpersKt;
import android.content.Context;
import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.model.UserRole;
import com.valdano.app.ui.screens.announcement.AnnouncementDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class AnnouncementDetailRoute implements Function4 {
    public AnnouncementDetailRoute(UserRole role, kotlinx.coroutines.CoroutineScope actions, Context context, boolean expanded, NavHostController navController) {
        this.role = role;
        this.actions = actions;
        this.context = context;
        this.expanded = expanded;
        this.navController = navController;
    }

    /**
     * May be null; the screen then receives a null role value instead of a string.
     */
    public final UserRole role;
    public final kotlinx.coroutines.CoroutineScope actions;
    public final Context context;
    public final boolean expanded;
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry backStack, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1674939339, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2867)");
        }
        BaseBundle args = backStack.getArguments();
        // A missing bundle gives id 0. Bundle.getInt also returns 0 when the "id" key is absent,
        // so the screen cannot tell these cases from a real id 0.
        int announcementId = args != null ? args.getInt("id") : 0;
        String roleValue = role != null ? role.getValue() : null;
        $composer.startReplaceGroup(-244119735);
        // The non-short-circuit | makes all four change checks run on every pass. Each check reads
        // and updates its own slot, and || would skip later checks and misalign the slots on the
        // next composition.
        boolean actionsChanged = $composer.changedInstance(actions) | $composer.changedInstance(context) | $composer.changed(expanded) | $composer.changedInstance(navController);
        Object announcementAction = $composer.rememberedValue();
        if (actionsChanged || announcementAction == Composer.Companion.getEmpty()) {
            // The expanded flag is part of the key because it is captured here; a new value forces
            // a new callback.
            announcementAction = new AnnouncementActions(actions, context, navController, expanded);
            $composer.updateRememberedValue(announcementAction);
        }
        // The helper is given a fresh group key and navController. Its result, together with the
        // empty-slot test, decides whether the back callback is rebuilt.
        boolean backChanged = ComposeHelpersKt.nextGroupChangedInstance($composer, -244103672, navController);
        Object backAction = $composer.rememberedValue();
        if (backChanged || backAction == Composer.Companion.getEmpty()) {
            backAction = new NavigationAction2(navController, 22);
            $composer.updateRememberedValue(backAction);
        }
        $composer.endReplaceGroup();
        // The announcement action is cast to a one-argument function and the back action to a
        // no-argument function, matching the two parameter types.
        AnnouncementDetailScreenKt.AnnouncementDetailScreen(announcementId, roleValue, (kotlin.jvm.functions.Function1) announcementAction, (kotlin.jvm.functions.Function0) backAction, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    // Erased Function4 entry point; forwards to the typed overload.
    @Override
    public final Object invoke(Object composable, Object backStack, Object $composer, Object $changed) {
        invoke((AnimatedContentScope) composable, (NavBackStackEntry) backStack, (Composer) $composer, ((Number) $changed).intValue());
        return Unit.INSTANCE;
    }
}
