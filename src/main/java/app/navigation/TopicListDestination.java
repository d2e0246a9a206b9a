/*
 * Renders the topic list destination without reading the back-stack entry. Two callbacks bound to
 * the shared NavHostController are remembered in one replace group and handed to TopicListScreen.
 * The first is passed as a one-argument function and the second as a no-argument function. Each is
 * rebuilt only when a new controller instance arrives or its slot is empty.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.common.topic.TopicListScreenKt;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class TopicListDestination implements Function4 {
    public final NavHostController navController;

    @androidx.compose.runtime.Composable
    @androidx.compose.runtime.ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(androidx.compose.animation.AnimatedContentScope animatedContentScope, androidx.navigation.NavBackStackEntry it, androidx.compose.runtime.Composer composer, int i) {
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(1886505726, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1917)");
        }
        composer.startReplaceGroup(-245681056);
        NavHostController navController = this.navController;
        boolean changed = composer.changedInstance(navController);
        // Remembered slots are matched by position. This callback must therefore always be read
        // and updated before the second one on every composition.
        Object routeBuilder = composer.rememberedValue();
        if (changed || routeBuilder == Composer.Companion.getEmpty()) {
            routeBuilder = new ArticleNavLambda(navController, 11);
            composer.updateRememberedValue(routeBuilder);
        }
        // The helper receives the next group key and the controller. Its result, together with the
        // empty-slot check, decides whether the second callback is replaced.
        boolean handlerChanged = ComposeHelpersKt.nextGroupChangedInstance(composer, -245678168, navController);
        Object handler = composer.rememberedValue();
        if (handlerChanged || handler == Composer.Companion.getEmpty()) {
            handler = new NavBackLambda(navController, 18);
            composer.updateRememberedValue(handler);
        }
        composer.endReplaceGroup();
        // The trailing 0 is the change bitmask with no bits set, so the screen compares its own
        // arguments.
        TopicListScreenKt.TopicListScreen((Function1) routeBuilder, (Function0) handler, composer, 0);
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // This bridge unboxes the host's four arguments and always returns Unit.
        invoke((AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    public TopicListDestination(NavHostController navController) {
        this.navController = navController;
    }
}
