/*
 * Wraps app content in a Material theme. The stored color scheme and the shared
 * AppTypography.typography go to MaterialTheme. Its content slot is a remembered lambda around
 * ThemeIndicationContent, which runs the caller's content. The generic two-argument invoke unboxes
 * its arguments and delegates to the typed one.
 */
package app.ui.theme;

import kotlin.Unit;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/* compiled from: Theme.kt */
public final class ThemeContent implements kotlin.jvm.functions.Function2 {
    public final ColorScheme $colorScheme;
    public final kotlin.jvm.functions.Function2 $content;

    public ThemeContent(ColorScheme colorScheme, kotlin.jvm.functions.Function2 function2) {
        this.$colorScheme = colorScheme;
        this.$content = function2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(Composer composer, int changed) {
        // When the low two bits of changed equal 2 and the composer allows skipping, the body is
        // not run and the earlier output is kept.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1155031558, changed, -1, "com.valdano.app.ui.theme.ValdanoTheme.<anonymous> (Theme.kt:233)");
        }
        // rememberComposableLambda keeps a single lambda object for this key across
        // recompositions.
        MaterialThemeKt.MaterialTheme(this.$colorScheme, null, AppTypography.typography, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-775923278, true, new ThemeIndicationContent(this.$content), composer, 54), composer, 3456, 2);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
