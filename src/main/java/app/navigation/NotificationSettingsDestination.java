/*
 * Renders the notification settings destination. It derives a recruiter flag from the stored role,
 * caches one no-argument callback bound to the NavHostController, and passes both to
 * NotificationSettingsScreen. The four-argument invoke bridges the host's generic call to the
 * typed one.
 */
package app.navigation;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.model.UserRole;
import com.valdano.app.ui.screens.settings.NotificationSettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class NotificationSettingsDestination implements Function4 {
    public final UserRole role;
    public final NavHostController navController;

    @androidx.compose.runtime.Composable
    @androidx.compose.runtime.ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(androidx.compose.animation.AnimatedContentScope animatedContentScope, androidx.navigation.NavBackStackEntry it, androidx.compose.runtime.Composer composer, int i) {
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(-240610620, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2450)");
        }
        // Only RECRUITER gives true. Any other role, or null, gives false without throwing.
        boolean isRecruiter = this.role == UserRole.RECRUITER;
        composer.startReplaceGroup(-244801304);
        NavHostController navController = this.navController;
        // The callback is rebuilt when a different controller instance arrives or the slot is
        // empty. Otherwise the remembered object is reused, so the screen's parameter stays the
        // same between recompositions.
        boolean changed = composer.changedInstance(navController);
        Object action = composer.rememberedValue();
        if (changed || action == Composer.Companion.getEmpty()) {
            action = new NavBackAction(navController, 2);
            composer.updateRememberedValue(action);
        }
        composer.endReplaceGroup();
        // The trailing zeros are bookkeeping masks passed to the screen.
        NotificationSettingsScreenKt.NotificationSettingsScreen(isRecruiter, (Function0) action, composer, 0, 0);
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // This bridge unboxes the host's arguments and always returns Unit.
        invoke((AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    /**
     * The role comes first and the controller second.
     */
    public NotificationSettingsDestination(UserRole userRole, NavHostController navController) {
        this.role = userRole;
        this.navController = navController;
    }
}
