/*
 * Composable content that draws a single "×" glyph in the theme's secondary text color at font
 * size 24, shared through one static instance. The generic invoke unboxes its two arguments and
 * forwards them to the typed composable invoke, which does the drawing.
 */
package app.ui.compose;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.ui.theme.AppColors;

// UnfitReasonSheet — 显示「×」的 Text lambda
public final class CloseSymbolText implements Function2 {
    /**
     * One shared instance is enough because the body reads no per-instance state, so every caller
     * can reuse it.
     */
    public static final CloseSymbolText instance = new CloseSymbolText();

    @Override
    public final Object invoke(Object q, Object i1) {
        // The first argument must be a Composer and the second any Number, whose int value is the
        // change mask; any other type throws ClassCastException.
        invoke((Composer) q, ((Number) i1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int intValue) {
        // The body is skipped only when the mask's low two bits equal 2 and the composer reports
        // that it may skip; otherwise the text is emitted again.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(167238423, intValue, -1, "com.valdano.app.ui.components.ComposableSingletons$UnfitReasonSheetKt.lambda-1.<anonymous> (UnfitReasonSheet.kt:79)");
            }
            // Text, color and fontSize are supplied; the remaining arguments use defaults.
            ComposeHelpersKt.plainText("×", AppColors.getTextSecondary(composer, 0), 24f, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
