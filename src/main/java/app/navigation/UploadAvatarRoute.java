/*
 * Renders the avatar upload screen as the body of a navigation destination. A one-argument
 * callback and a back action are built over the NavHostController, cached in one replace group,
 * and reused until the controller instance changes. They are passed to UploadAvatarScreen with
 * null for its first two arguments. The Function4 bridge casts the host's arguments and forwards
 * them to the typed invoke.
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


import com.valdano.app.ui.screens.seeker.UploadAvatarScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UploadAvatarRoute implements Function4 {
    public final NavHostController navController;

    public UploadAvatarRoute(NavHostController navController) {
        this.navController = navController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope scope, NavBackStackEntry it, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(81286477, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2837)");
        }

        composer.startReplaceGroup(-244169973);
        NavHostController navController = this.navController;
        boolean instanceChanged = composer.changedInstance(navController);
        Object remembered = composer.rememberedValue();
        // The callback is rebuilt on first composition or when the controller instance changes;
        // otherwise the same cached object is passed, so the screen's callback identity stays
        // stable.
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new ImSearchCallback(navController, 5);
            composer.updateRememberedValue(remembered);
        }

        Function1 callback = (Function1) remembered;
        // Second positional slot of the group; swapping it with the block above would hand a
        // cached ImSearchCallback to the Function0 cast.
        instanceChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -244159800, navController);
        remembered = composer.rememberedValue();
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavBackLambda(navController, 19);
            composer.updateRememberedValue(remembered);
        }

        Function0 backAction = (Function0) remembered;
        composer.endReplaceGroup();
        // The first two parameters receive null, and the cached callback and back action fill the
        // third and fourth.
        UploadAvatarScreenKt.UploadAvatarScreen(null, null, callback, backAction, composer, 0, 3);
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
