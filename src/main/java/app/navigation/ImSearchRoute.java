/*
 * Supplies the content for the ImSearchScreen destination. It maps the held UserRole to a role
 * string. It remembers a two-argument result handler and a back callback, both keyed on the
 * NavHostController. It then passes the string and both callbacks to ImSearchScreen.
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
import com.valdano.app.ui.screens.messages.ImSearchScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ImSearchRoute implements Function4 {
    public final UserRole userRole;
    public final NavHostController navController;

    public ImSearchRoute(UserRole userRole, NavHostController navHostController) {
        this.userRole = userRole;
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer $composer, int $changed) {
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-206432625, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1374)");
        }
        // Only UserRole.RECRUITER maps to "hr". Every other role yields "seeker", including a null
        // userRole, because the == comparison cannot throw.
        String roleStr = this.userRole == UserRole.RECRUITER ? "hr" : "seeker";
        $composer.startReplaceGroup(-246631545);
        NavHostController navController = this.navController;
        // Both callbacks are recreated only on first composition or when navController is a
        // different instance. Otherwise recompositions hand ImSearchScreen the same objects as
        // before.
        boolean changedInstance = $composer.changedInstance(navController);
        Object rememberedValue = $composer.rememberedValue();
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new NavigationResultHandler(navController, 7);
            $composer.updateRememberedValue(rememberedValue);
        }
        // The remembered object is treated as a Function2, so ImSearchScreen must invoke it with
        // two arguments. If the object were not a Function2, this cast would throw
        // ClassCastException.
        Function2 obj = (Function2) rememberedValue;
        boolean changedInstance2 = ComposeHelpersKt.nextGroupChangedInstance($composer, -246625464, navController);
        Object rememberedValue2 = $composer.rememberedValue();
        if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
            rememberedValue2 = new NavBackAction(navController, 4);
            $composer.updateRememberedValue(rememberedValue2);
        }
        Function0 noArgAction = (Function0) rememberedValue2;
        $composer.endReplaceGroup();
        ImSearchScreenKt.ImSearchScreen(roleStr, obj, noArgAction, $composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    // Generic entry point that forwards to the typed composable overload.
    @Override
    public final Object invoke(Object composable, Object it, Object $composer, Object $changed) {
        // $changed is unboxed through Number, so any boxed numeric type is accepted. A non-Number
        // value throws before any composition work begins.
        invoke((AnimatedContentScope) composable, (NavBackStackEntry) it, (Composer) $composer, ((Number) $changed).intValue());
        return Unit.INSTANCE;
    }
}
