/*
 * Shows the agreement screen for a back stack entry. It reads a "slug" argument and a "title"
 * argument from the entry's bundle. The title is URL-decoded, and an empty result is replaced by a
 * fixed default. A remembered back callback is kept, and all three values are passed to
 * AgreementScreen. The callback is rebuilt only when the navController instance changes or its
 * slot is still empty.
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

import com.valdano.app.ui.screens.settings.AgreementScreenKt;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class AgreementRoute implements Function4 {
    public AgreementRoute(NavHostController navController) {
        this.navController = navController;
    }

    public final NavHostController navController;

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(AnimatedContentScope composable, NavBackStackEntry backStack, Composer $composer, int $changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1652067028, $changed, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2891)");
        }
        BaseBundle args = backStack.getArguments();
        // A missing bundle and a missing "slug" key both yield "user-agreement". getString runs
        // twice, once for the null test and once for the value.
        String slug = args != null && args.getString("slug") != null ? args.getString("slug") : "user-agreement";
        BaseBundle bundle = backStack.getArguments();
        // A missing title becomes the empty string. Decoding leaves it empty, so the emptiness
        // check below turns it into the default title.
        String str = bundle != null && bundle.getString("title") != null ? bundle.getString("title") : "";
        String rawTitle = str;
        String title;
        try {
            // For example, "User+Terms%21" decodes to "User Terms!". A malformed escape such as
            // "%G1" throws IllegalArgumentException, and the undecoded text is kept.
            title = URLDecoder.decode(rawTitle, "UTF-8");
        } catch (IllegalArgumentException e) {
            title = rawTitle;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only passes the checked
            // exception on without wrapping it.
            throw sneakyThrow(e);
        }
        // Both a missing title and one that decodes to "" end up as the fixed default shown here.
        String finalTitle = title.length() == 0 ? "协议详情" : title;
        $composer.startReplaceGroup(-244074072);
        boolean navChanged = $composer.changedInstance(navController);
        Object backAction = $composer.rememberedValue();
        if (navChanged || backAction == Composer.Companion.getEmpty()) {
            backAction = new NavigationAction2(navController, 23);
            $composer.updateRememberedValue(backAction);
        }
        $composer.endReplaceGroup();
        AgreementScreenKt.AgreementScreen(slug, finalTitle, (kotlin.jvm.functions.Function0) backAction, false, $composer, 0, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    // Erased Function4 entry point; forwards to the typed overload.
    @Override
    public final Object invoke(Object composable, Object backStack, Object $composer, Object $changed) {
        invoke((AnimatedContentScope) composable, (NavBackStackEntry) backStack, (Composer) $composer, ((Number) $changed).intValue());
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
