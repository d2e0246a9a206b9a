/*
 * Renders the account-deletion destination of the navigation graph. When the host calls it with a
 * back-stack entry, it reads a role argument and builds three callbacks bound to the shared
 * NavHostController, one of them also bound to the UserStore. It caches those callbacks in the
 * composition and passes them, with the role and the store, to AccountDeleteScreen. The generic
 * four-argument invoke only unboxes the host's arguments and forwards them to the typed one.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.store.UserStore;
import com.valdano.app.ui.screens.settings.AccountDeleteScreenKt;



import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class AccountDeleteDestination implements Function4 {
    public final UserStore userStore;
    public final NavHostController navController;

    @androidx.compose.runtime.Composable
    @androidx.compose.runtime.ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(androidx.compose.animation.AnimatedContentScope animatedContentScope, androidx.navigation.NavBackStackEntry backStack, androidx.compose.runtime.Composer composer, int i) {
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(1695311238, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2421)");
        }
        // The role comes from the entry's argument bundle. A missing bundle and a missing or null
        // "role" key both fall back to "seeker", so the screen never receives null.
        BaseBundle arguments = backStack.getArguments();
        String string = arguments != null ? arguments.getString("role") : null;
        if (string == null) {
            string = "seeker";
        }
        composer.startReplaceGroup(-244845473);
        UserStore userStore = this.userStore;
        // The cached AuthAction captures both userStore and navController, so its change flag ORs
        // both instance checks. A new instance of either one forces a fresh callback; otherwise
        // recompositions reuse the remembered object.
        boolean userStoreChanged = composer.changedInstance(userStore);
        NavHostController navController = this.navController;
        boolean changed = userStoreChanged | composer.changedInstance(navController);
        Object userAction = composer.rememberedValue();
        // Composer.Companion.getEmpty() marks a slot that has never been filled, so the first
        // composition always builds the callback.
        if (changed || userAction == Composer.Companion.getEmpty()) {
            userAction = new AuthAction(userStore, navController, 2);
            composer.updateRememberedValue(userAction);
        }
        // The next two callbacks capture only navController. The helper's boolean, together with
        // the empty-slot check, decides whether the cached callback is replaced.
        boolean callbackChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -244836205, navController);
        Object navCallback = composer.rememberedValue();
        if (callbackChanged || navCallback == Composer.Companion.getEmpty()) {
            navCallback = new NavCallback(navController, 25);
            composer.updateRememberedValue(navCallback);
        }
        boolean actionChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -244822808, navController);
        Object navAction = composer.rememberedValue();
        if (actionChanged || navAction == Composer.Companion.getEmpty()) {
            navAction = new NavBackAction(navController, 29);
            composer.updateRememberedValue(navAction);
        }
        // This closes the replace group opened above. The three remembered values must be read and
        // written in this same order on every composition, because slots are matched by position.
        composer.endReplaceGroup();
        AccountDeleteScreenKt.AccountDeleteScreen(string, this.userStore, (Function0) userAction, (Function1) navCallback, (Function0) navAction, composer, 0);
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
     * Parameters arrive as navController then userStore, the reverse of the field order.
     */
    public AccountDeleteDestination(NavHostController navController, UserStore userStore) {
        this.userStore = userStore;
        this.navController = navController;
    }
}
