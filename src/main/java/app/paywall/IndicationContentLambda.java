/*
 * Composable block that provides two composition locals, the click indication and the content
 * color, and then runs the captured content with them in scope. BaselineThemeLambda creates it
 * inside its Material theme, so these values replace any outer values of the same locals for
 * everything the content draws.
 */
package app.paywall;

import app.ui.compose.ValueClassHelpersKt;
import androidx.compose.foundation.Indication;
import androidx.compose.foundation.IndicationKt;
import androidx.compose.material3.ContentColorKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import app.ui.theme.ColorValues;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: PropMallWidgets.kt */
public final class IndicationContentLambda implements Function2 {
    public final long contentColor;

    public final Function2 content;

    public final Indication indication;

    public IndicationContentLambda(Indication indication, long contentColor, Function2 content) {
        this.indication = indication;
        this.contentColor = contentColor;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Generic entry point: the second argument must be a Number, and its int value becomes the
        // changed flags.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(Composer composer, int changed) {
        // This uses the same skip rule as the theme block: low bits equal to 2 plus a skipping
        // composer keep the earlier result.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2130911586, changed, -1, "com.valdano.app.ui.components.pilot.BaselineTheme.<anonymous>.<anonymous> (PropMallWidgets.kt:197)");
        }
        // The long color goes through ColorValues.boxColor before it is provided, because a
        // provided value must be an object. Both locals are given in one call, so the content sees
        // them together.
        CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{IndicationKt.getLocalIndication().provides(this.indication), ContentColorKt.getLocalContentColor().provides(ColorValues.boxColor(this.contentColor))}, this.content, composer, ProvidedValue.$stable);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
