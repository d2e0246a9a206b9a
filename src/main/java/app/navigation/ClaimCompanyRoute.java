/*
 * Shows the company-claim screen as the body of a destination. The typed invoke remembers one
 * NavigationAction built from navController and passes it to ClaimCompanyScreen as a no-argument
 * callback. The erased Function4 overload only unboxes and forwards. The callback survives
 * recompositions until the navController instance changes.
 */
package app.navigation;

import app.ui.compose.NavigationAction;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.recruiter.ClaimCompanyScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ClaimCompanyRoute implements Function4 {
    public ClaimCompanyRoute(NavHostController navController) {
        this.navController = navController;
    }

    /**
     * The only input of the remembered callback, so the only value whose change replaces it.
     */
    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1580906501, $changed, -1, "com.valdano.app.ui.navigation.accountLinkDestinations.<anonymous> (AccountLinkNavigation.kt:29)");
        }
        // The replace group gives the remembered slot a stable position, so each composition reads
        // back the same callback.
        $composer.startReplaceGroup(-1828838462);
        boolean navChanged = $composer.changedInstance(navController);
        Object backAction = $composer.rememberedValue();
        // Empty means this composition has never stored a value here; the first pass always builds
        // the action.
        if (navChanged || backAction == Composer.Companion.getEmpty()) {
            backAction = new NavigationAction(navController, 4);
            $composer.updateRememberedValue(backAction);
        }
        $composer.endReplaceGroup();
        // The trailing 0 is the changed-flags argument the screen receives from this caller.
        ClaimCompanyScreenKt.ClaimCompanyScreen((kotlin.jvm.functions.Function0) backAction, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    // Erased Function4 entry point; forwards to the typed overload.
    @Override
    public final Object invoke(Object composable, Object it, Object $composer, Object $changed) {
        invoke((AnimatedContentScope) composable, (NavBackStackEntry) it, (Composer) $composer, ((Number) $changed).intValue());
        return Unit.INSTANCE;
    }
}
