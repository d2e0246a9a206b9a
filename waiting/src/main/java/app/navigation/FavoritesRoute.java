package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import app.ui.compose.NavigationAction;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.data.model.User;
import com.valdano.app.data.model.UserRole;
import com.valdano.app.ui.screens.common.favorites.FavoritesScreenKt;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kotlin.Unit;

/* compiled from: AppNavigation.kt */
public final class FavoritesRoute implements Function4 {
    /**
     * Fixed at construction. Only RECRUITER makes isRecruiter true, and a null role yields false.
     */
    public final UserRole role;
    public final NavHostController navController;
    /**
     * This state is read during composition, so a change to its value recomposes this route.
     */
    public final State userState;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry it, Composer composer, int i) {
        if (ComposeHelpersKt.checkNavTransition(composable, "$this$composable", it, "it")) {
            ComposerKt.traceEventStart(-959394788, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2102)");
        }
        // The enum is compared by reference, so no null check is needed.
        boolean isRecruiter = role == UserRole.RECRUITER;
        LinkedHashSet publicRoutes = AppNavigationKt.publicRoutes;
        // When the state holds null, the screen receives a null id rather than throwing.
        User user = (User) userState.getValue();
        Integer valueOf = user != null ? Integer.valueOf(user.getId()) : null;
        // Four callbacks share one replace group in a fixed slot order. Each is rebuilt only when
        // the controller instance changes or its slot is empty.
        composer.startReplaceGroup(-245389730);
        boolean changedInstanceOrEmpty = composer.changedInstance(this.navController);
        NavHostController navHostController = this.navController;
        Object value = composer.rememberedValue();
        if (changedInstanceOrEmpty || value == Composer.Companion.getEmpty()) {
            value = new NavOptionsBuilder2(navHostController, 6);
            composer.updateRememberedValue(value);
        }
        Function1 valueCallback2 = (Function1) value;
        // The first three slots all hold NavOptionsBuilder2 objects, differing only in the number
        // passed. Reordering the blocks would let one slot return another's object.
        boolean changedInstanceOrEmpty2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245386622, navHostController);
        Object value2 = composer.rememberedValue();
        if (changedInstanceOrEmpty2 || value2 == Composer.Companion.getEmpty()) {
            value2 = new NavOptionsBuilder2(navHostController, 7);
            composer.updateRememberedValue(value2);
        }
        Function1 valueCallback22 = (Function1) value2;
        boolean changedInstanceOrEmpty3 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245383423, navHostController);
        Object value3 = composer.rememberedValue();
        if (changedInstanceOrEmpty3 || value3 == Composer.Companion.getEmpty()) {
            value3 = new NavOptionsBuilder2(navHostController, 8);
            composer.updateRememberedValue(value3);
        }
        Function1 valueCallback23 = (Function1) value3;
        boolean changedInstanceOrEmpty4 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245380504, navHostController);
        Object value4 = composer.rememberedValue();
        if (changedInstanceOrEmpty4 || value4 == Composer.Companion.getEmpty()) {
            value4 = new NavigationAction(navHostController, 13);
            composer.updateRememberedValue(value4);
        }
        Function0 noArgAction = (Function0) value4;
        composer.endReplaceGroup();
        FavoritesScreenKt.FavoritesScreen(isRecruiter, valueOf, valueCallback2, valueCallback22, valueCallback23, noArgAction, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Untyped entry point. The fourth argument must be a Number, and the result is always Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        invoke((AnimatedContentScope) p1, (NavBackStackEntry) p2, (Composer) p3, ((Number) p4).intValue());
        return Unit.INSTANCE;
    }

    public FavoritesRoute(UserRole userRole, NavHostController navController, State userState) {
        this.role = userRole;
        this.navController = navController;
        this.userState = userState;
    }
}
