/*
 * Runs the wrapped content with LocalIndication set to IndicationNone.INSTANCE, so composables
 * below it that read LocalIndication get that value rather than one provided higher up. The
 * generic invoke unboxes its arguments and delegates to the typed one.
 */
package app.ui.theme;

import kotlin.Unit;

import androidx.compose.foundation.IndicationKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;

/* compiled from: Theme.kt */
public final class ThemeIndicationContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 $content;

    public ThemeIndicationContent(kotlin.jvm.functions.Function2 function2) {
        this.$content = function2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(Composer composer, int changed) {
        // Same skip rule as the enclosing theme lambda: low bits equal to 2 plus a skipping
        // composer means the content is not re-run.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-775923278, changed, -1, "com.valdano.app.ui.theme.ValdanoTheme.<anonymous>.<anonymous> (Theme.kt:238)");
        }
        // Only LocalIndication is overridden; other composition locals pass through, and $content
        // runs inside this provider.
        CompositionLocalKt.CompositionLocalProvider(IndicationKt.getLocalIndication().provides(IndicationNone.INSTANCE), this.$content, composer, ProvidedValue.$stable);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
