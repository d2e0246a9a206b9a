/*
 * Shows the category picker as a navigation destination with a fixed configuration. The bridge
 * invoke casts the host's erased arguments and calls the typed invoke. The typed invoke remembers
 * two callbacks tied to the NavHostController and passes them, with constant arguments, to
 * CategoryPickerScreen. The controller is the only state held.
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

import com.valdano.app.ui.screens.seeker.CategoryPickerScreenKt;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CategoryPickerDestination2 implements Function4 {
    public final NavHostController navController;

    public CategoryPickerDestination2(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope animatedContentScope, NavBackStackEntry navBackStackEntry, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(animatedContentScope, "$this$composable", navBackStackEntry, "it")) {
            ComposerKt.traceEventStart(-1863624221, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1855)");
        }
        composer.startReplaceGroup(-245769984);
        NavHostController navHostController = this.navController;
        boolean changed = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        // Rebuilt only on first composition, when the slot is Empty, or when the controller
        // instance changes; otherwise the same lambda object is handed to the screen again.
        if (changed || objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = new ArticleNavLambda(navHostController, 6);
            composer.updateRememberedValue(objRememberedValue);
        }
        Function1 value = (Function1) objRememberedValue;
        // Checks the controller again for the second slot; if it differs, the back lambda is
        // rebuilt and stored.
        boolean changed2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245764120, navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (changed2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            objRememberedValue2 = new NavBackLambda(navHostController, 13);
            composer.updateRememberedValue(objRememberedValue2);
        }
        Function0 value2 = (Function0) objRememberedValue2;
        composer.endReplaceGroup();
        // Apart from the two callbacks, every argument here is a literal: the leading string, 1,
        // null and the booleans. Changing any of them changes how every visit to this route opens
        // the picker.
        CategoryPickerScreenKt.CategoryPickerScreen("全部职位", 1, null, false, true, value, value2, true, composer, 12607542, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        // Casts fail if the host passes other types, and a null p4 throws on unboxing; the result
        // is always Unit.
        invoke((AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Number) p4).intValue());
        return Unit.INSTANCE;
    }
}
