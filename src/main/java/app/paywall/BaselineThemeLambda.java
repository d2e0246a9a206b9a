/*
 * Composable content block that wraps the caller's content in a Material 3 theme. The theme uses
 * the captured color scheme together with the current theme's shapes and typography. Inside it, an
 * IndicationContentLambda provides the captured indication and content color around the captured
 * content. All four fields are set once by the constructor and only read by invoke.
 */
package app.paywall;

import androidx.compose.foundation.Indication;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: PropMallWidgets.kt */
public final class BaselineThemeLambda implements Function2 {
    /**
     * Packed color value, passed unchanged to IndicationContentLambda.
     */
    public final long contentColor;

    public final ColorScheme colorScheme;

    public final Indication indication;

    public final Function2 content;

    public BaselineThemeLambda(ColorScheme colorScheme, Indication indication, long contentColor, Function2 content) {
        this.colorScheme = colorScheme;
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
        // If the low two bits of changed equal 2 and the composer may skip, the earlier output is
        // kept by jumping to the group end, so no theme work runs.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-181701962, changed, -1, "com.valdano.app.ui.components.pilot.BaselineTheme.<anonymous> (PropMallWidgets.kt:196)");
        }
        MaterialTheme materialTheme = MaterialTheme.INSTANCE;
        // The inner lambda is remembered by the composer, so recompositions reuse one instance
        // instead of building a new IndicationContentLambda each pass.
        MaterialThemeKt.MaterialTheme(this.colorScheme, materialTheme.getShapes(composer, MaterialTheme.$stable), materialTheme.getTypography(composer, MaterialTheme.$stable), (Function2) ComposableLambdaKt.rememberComposableLambda(2130911586, true, new IndicationContentLambda(this.indication, this.contentColor, this.content), composer, 54), composer, 3072, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
