/*
 * Renders the message settings destination. It turns the stored UserRole into a recruiter flag,
 * caches two no-argument callbacks bound to the NavHostController, and passes all three to
 * MessageSettingsScreen. The back-stack entry is not read, so the screen depends only on values
 * fixed at construction.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.model.UserRole;
import com.valdano.app.ui.screens.settings.MessageSettingsScreenKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class MessageSettingsDestination implements Function4 {
    public final UserRole role;
    public final NavHostController navController;

    @androidx.compose.runtime.Composable
    @androidx.compose.runtime.ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(androidx.compose.animation.AnimatedContentScope animatedContentScope, androidx.navigation.NavBackStackEntry it, androidx.compose.runtime.Composer composer, int i) {
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(727350309, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2443)");
        }
        // Only RECRUITER yields true. Any other role, and a null role, yields false, because
        // reference comparison with null does not throw.
        boolean isRecruiter = this.role == UserRole.RECRUITER;
        composer.startReplaceGroup(-244813944);
        NavHostController navController = this.navController;
        // Both callbacks capture only the controller. Each is rebuilt when a different controller
        // instance arrives or its slot is still empty, and is otherwise reused across
        // recompositions.
        boolean changed = composer.changedInstance(navController);
        Object firstAction = composer.rememberedValue();
        if (changed || firstAction == Composer.Companion.getEmpty()) {
            firstAction = new NavBackAction(navController, 0);
            composer.updateRememberedValue(firstAction);
        }
        // The second callback's slot follows the first, so their read and update order must stay
        // fixed between compositions.
        boolean secondChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -244811386, navController);
        Object secondAction = composer.rememberedValue();
        if (secondChanged || secondAction == Composer.Companion.getEmpty()) {
            secondAction = new NavBackAction(navController, 1);
            composer.updateRememberedValue(secondAction);
        }
        composer.endReplaceGroup();
        // The first callback is passed before the second, and both have the same type, so swapping
        // them would compile but would bind them to the other parameter.
        MessageSettingsScreenKt.MessageSettingsScreen(isRecruiter, (Function0) firstAction, (Function0) secondAction, composer, 0, 0);
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    /**
     * The role comes first and the controller second, and neither is checked for null here.
     */
    public MessageSettingsDestination(UserRole userRole, NavHostController navController) {
        this.role = userRole;
        this.navController = navController;
    }
}
