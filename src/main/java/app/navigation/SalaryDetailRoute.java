/*
 * Shows a salary breakdown for a route whose arguments carry base, bonus, subsidy and total. Each
 * value is read from the back-stack entry's bundle, set to an empty string when the bundle or the
 * key is absent, and URL-decoded as UTF-8; if decoding throws, the raw text is kept. A back action
 * over the NavHostController is cached in the composition and rebuilt only when the controller
 * instance changes. The four strings and the action go to SalaryDetailScreen.
 */
package app.navigation;

import android.os.BaseBundle;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import com.valdano.app.ui.screens.recruiter.SalaryDetailScreenKt;

import java.net.URLDecoder;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function0;

public final class SalaryDetailRoute implements Function4 {
    public final NavHostController navController;

    public SalaryDetailRoute(NavHostController navController) {
        this.navController = navController;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope scope, NavBackStackEntry backStack, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1049247406, changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2826)");
        }

        // The bundle is fetched again for each field; a missing bundle gives "" for every field,
        // so the screen never receives null.
        BaseBundle arguments = backStack.getArguments();
        String total = "";
        String base = arguments != null ? arguments.getString("base") : null;
        if (base == null) {
            base = "";
        }
        try {
            // Example: "12%2C000" decodes to "12,000" and "a+b" to "a b"; a malformed escape such
            // as "%zz" throws, and the catch leaves the value as it was read.
            base = URLDecoder.decode(base, "UTF-8");
        } catch (Throwable e) {
            // 解码失败时保留原值
        }

        arguments = backStack.getArguments();
        String bonus = arguments != null ? arguments.getString("bonus") : null;
        if (bonus == null) {
            bonus = "";
        }
        try {
            bonus = URLDecoder.decode(bonus, "UTF-8");
        } catch (Throwable e) {
            // 解码失败时保留原值
        }

        arguments = backStack.getArguments();
        String subsidy = arguments != null ? arguments.getString("subsidy") : null;
        if (subsidy == null) {
            subsidy = "";
        }
        try {
            subsidy = URLDecoder.decode(subsidy, "UTF-8");
        } catch (Throwable e) {
            // 解码失败时保留原值
        }

        // total starts as "" and is replaced only when the bundle has the key, which gives the
        // same result as the other three fields.
        arguments = backStack.getArguments();
        if (arguments != null) {
            String totalArgument = arguments.getString("total");
            if (totalArgument != null) {
                total = totalArgument;
            }
        }
        // Decoded last, after the three other fields; the order does not matter because each field
        // is handled on its own.
        try {
            total = URLDecoder.decode(total, "UTF-8");
        } catch (Throwable e) {
            // 解码失败时保留原值
        }

        composer.startReplaceGroup(-244176568);
        NavHostController navController = this.navController;
        boolean instanceChanged = composer.changedInstance(navController);
        Object remembered = composer.rememberedValue();
        // The back action is built on first composition or for a new controller instance, and
        // reused otherwise.
        if (instanceChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new NavBackLambda(navController, 18);
            composer.updateRememberedValue(remembered);
        }

        Function0 backAction = (Function0) remembered;
        composer.endReplaceGroup();
        SalaryDetailScreenKt.SalaryDetailScreen(base, bonus, subsidy, total, backAction, composer, 0);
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
