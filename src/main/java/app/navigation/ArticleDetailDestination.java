/*
 * Renders the article detail destination. It reads the integer "articleId" from the back-stack
 * entry, caches one callback bound to the NavHostController, and passes both to
 * ArticleDetailScreen. The four-argument invoke unboxes the host's generic arguments and forwards
 * them.
 */
package app.navigation;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.common.article.ArticleDetailScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class ArticleDetailDestination implements Function4 {
    public final NavHostController navController;

    @androidx.compose.runtime.Composable
    @androidx.compose.runtime.ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(androidx.compose.animation.AnimatedContentScope animatedContentScope, androidx.navigation.NavBackStackEntry backStack, androidx.compose.runtime.Composer composer, int i) {
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventStart(-1440500641, i, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:1911)");
        }
        BaseBundle arguments = backStack.getArguments();
        // With no argument bundle the id is 0. Bundle.getInt also returns 0 for an absent key, so
        // in both cases the screen gets 0 rather than an error.
        int articleId = arguments != null ? arguments.getInt("articleId") : 0;
        composer.startReplaceGroup(-245687544);
        NavHostController navController = this.navController;
        // The callback is rebuilt only when a different NavHostController instance arrives or the
        // slot is still empty. Otherwise every recomposition passes the same object, so the screen
        // sees an unchanged parameter.
        boolean changed = composer.changedInstance(navController);
        Object handler = composer.rememberedValue();
        if (changed || handler == Composer.Companion.getEmpty()) {
            handler = new NavBackLambda(navController, 17);
            composer.updateRememberedValue(handler);
        }
        composer.endReplaceGroup();
        ArticleDetailScreenKt.ArticleDetailScreen(articleId, (Function0) handler, composer, 0);
        if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
            androidx.compose.runtime.ComposerKt.traceEventEnd();
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Casting the fourth argument through Number accepts any boxed integer. The result is
        // always Unit, whatever the screen does.
        invoke((AnimatedContentScope) obj, (NavBackStackEntry) obj2, (Composer) obj3, ((Number) obj4).intValue());
        return Unit.INSTANCE;
    }

    public ArticleDetailDestination(NavHostController navController) {
        this.navController = navController;
    }
}
