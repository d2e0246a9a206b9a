/*
 * Renders the profile edit destination. The typed invoke caches two NavBackAction callbacks,
 * onBack and onEdit, built from the held NavHostController. It passes both to ProfileEditScreen
 * along with the user store. The two remembered slots are read in a fixed order inside one replace
 * group. The Object-typed invoke is the Function4 entry point that casts its arguments and
 * forwards them.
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

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.settings.ProfileEditScreenKt;



import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/** Navigation destination that shows the profile edit screen. */
public final class ProfileEditRoute implements Function4 {
    /**
     * Passed straight to ProfileEditScreen; it is not used in building the callbacks.
     */
    public final UserStore userStore;

    public final NavHostController navController;

    public ProfileEditRoute(NavHostController navController, UserStore userStore) {
        this.userStore = userStore;
        this.navController = navController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry entry, Composer composer, int changed) {
        // Tracing starts only when checkNavTransition, given the scope and entry, returns true.
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", entry, "it")) {
            ComposerKt.traceEventStart(-2118550205, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2538)");
        }
        // Both remembered slots sit inside this group and are read onBack first, then onEdit, on
        // every composition.
        composer.startReplaceGroup(-244664760);
        NavHostController navController = this.navController;
        boolean changedInstance = composer.changedInstance(navController);
        Object remembered = composer.rememberedValue();
        if (changedInstance || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavBackAction(navController, 15);
            composer.updateRememberedValue(remembered);
        }
        Function0 onBack = (Function0) remembered;
        // The second callback moves to its own keyed group through the helper. It is rebuilt when
        // the helper reports a change or its slot is empty, just as onBack is.
        boolean changedInstance2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -244662412, navController);
        Object remembered2 = composer.rememberedValue();
        if (changedInstance2 || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = new NavBackAction(navController, 16);
            composer.updateRememberedValue(remembered2);
        }
        // Built from the same class as onBack and told apart only by the integer argument, 16
        // instead of 15.
        Function0 onEdit = (Function0) remembered2;
        composer.endReplaceGroup();
        // Both callbacks stay the same objects across recompositions while navController is
        // unchanged.
        ProfileEditScreenKt.ProfileEditScreen(this.userStore, onBack, onEdit, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object scope, Object entry, Object composer, Object changed) {
        // Casts each argument to its expected type, unboxes changed and always returns
        // Unit.INSTANCE; arguments of other types fail with ClassCastException.
        invoke((AnimatedContentScope) scope, (NavBackStackEntry) entry, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
