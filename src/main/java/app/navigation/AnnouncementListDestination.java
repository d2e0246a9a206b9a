/*
 * Renders the announcement list screen as a navigation destination. The host calls the bridge
 * invoke through the erased Function4 interface, and the bridge casts the arguments and forwards
 * them to the typed invoke. The typed invoke turns the stored role into its string value. It then
 * builds or reuses two callbacks bound to the shared NavHostController and hands all three to
 * AnnouncementListScreen. Both fields are set once in the constructor and read on every
 * composition.
 */
package app.navigation;


import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.model.UserRole;
import com.valdano.app.ui.screens.announcement.AnnouncementListScreenKt;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class AnnouncementListDestination implements Function4 {
    /**
     * May be null; the typed invoke then passes a null role string to the screen instead of
     * failing.
     */
    public final UserRole userRole;
    public final NavHostController navController;

    public AnnouncementListDestination(UserRole userRole, NavHostController navHostController) {
        this.userRole = userRole;
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(-706978410, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2855)");
        }
        UserRole userRole = this.userRole;
        // A null role yields null rather than throwing, so the screen is reached with or without a
        // role.
        String value = userRole != null ? userRole.getValue() : null;
        composer.startReplaceGroup(-244141784);
        NavHostController navHostController = this.navController;
        boolean changed = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        // A new handler is built only on first composition, when the slot still holds the Empty
        // marker, or when a different controller instance arrives. Otherwise the stored object is
        // reused, so the screen sees the same callback across recompositions.
        if (changed || objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = new DeepLinkHandler(navHostController, 3);
            composer.updateRememberedValue(objRememberedValue);
        }
        Function1 value2 = (Function1) objRememberedValue;
        // Same instance test as above, applied to the next slot in the group; a true result
        // replaces the stored back action.
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244136664, navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (changed2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            objRememberedValue2 = new NavBackAction(navHostController, 21);
            composer.updateRememberedValue(objRememberedValue2);
        }
        Function0 value3 = (Function0) objRememberedValue2;
        composer.endReplaceGroup();
        AnnouncementListScreenKt.AnnouncementListScreen(value, value2, value3, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // p4 must be a Number or the cast fails, and a null p4 throws when unboxed; the result is
        // always Unit.
        invoke((AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Number) p4).intValue());
        return Unit.INSTANCE;
    }
}
