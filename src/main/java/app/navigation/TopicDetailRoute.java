/*
 * Shows the topic detail screen for the topicId argument of the current back stack entry. It also
 * hands the screen a cached one-argument callback and a cached back callback, both built on the
 * navigation controller. The composable invoke reads the argument, fetches or builds the two
 * callbacks in the composer and calls TopicDetailScreen. The Function4 bridge casts its arguments
 * and returns Unit.
 */
package app.navigation;

import app.ui.compose.ComposeHelpersKt;
import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.common.topic.TopicDetailScreenKt;


public final class TopicDetailRoute implements kotlin.jvm.functions.Function4 {
    public final NavHostController navController;

    public TopicDetailRoute(NavHostController navHostController) {
        this.navController = navHostController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope AnimatedContent,NavBackStackEntry backStackEntry,Composer composer,int i) {
        if (ComposeHelpersKt.checkNavTransition(AnimatedContent, "$this$composable", backStackEntry, "backStack")) {
            ComposerKt.traceEventStart(918544797, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1926)");
        }
        // getArguments may return null, for example for an entry built without arguments.
        BaseBundle arguments = backStackEntry.getArguments();
        // With arguments holding topicId 42 the result is 42. A null bundle gives 0, and so does a
        // bundle without the key, because getInt defaults to 0.
        int topicId = arguments != null ? arguments.getInt("topicId") : 0;
        composer.startReplaceGroup(-245663362);
        NavHostController navHostController = this.navController;
        // This change check uses the same local controller that the lambdas capture, so the check
        // and the captured value cannot drift apart.
        boolean zChangedInstance = composer.changedInstance(navHostController);
        Object objRememberedValue = composer.rememberedValue();
        if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
            // Selector 12 is this destination's ArticleNavLambda case; OrderListRoute uses 13 and
            // 14.
            objRememberedValue = new ArticleNavLambda(navHostController, 12);
            composer.updateRememberedValue(objRememberedValue);
        }
        kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) objRememberedValue;
        // Closes the previous group, opens the next one and checks the controller.
        boolean zChangedInstance2 = ComposeHelpersKt.nextGroupChangedInstance(composer, -245660536, navHostController);
        Object objRememberedValue2 = composer.rememberedValue();
        if (zChangedInstance2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
            // The back lambda uses selector 19 and, like the first callback, is rebuilt only when
            // the controller changes.
            objRememberedValue2 = new NavBackLambda(navHostController, 19);
            composer.updateRememberedValue(objRememberedValue2);
        }
        kotlin.jvm.functions.Function0 function02 = (kotlin.jvm.functions.Function0) objRememberedValue2;
        composer.endReplaceGroup();
        // The topic id is read afresh on each composition, while the two callbacks come from the
        // composer cache.
        TopicDetailScreenKt.TopicDetailScreen(topicId, function1, function02, composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        invoke((AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, ((Number) obj4).intValue());
        return kotlin.Unit.INSTANCE;
    }
}
