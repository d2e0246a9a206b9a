/*
 * A shared composable body, wrapped by ComposableLambdaGroupThree.secondLambda, that emits no UI.
 * It only respects skipping and opens and closes a trace section.
 */
package app.paywall;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PropMallWidgetsLambdaSingleton implements Function2 {
    public static final PropMallWidgetsLambdaSingleton instance = new PropMallWidgetsLambdaSingleton();

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    public final void invoke(final Composer composer, final int i) {
        // When the two low bits of i equal 2, nothing has changed. If the composer is also
        // skipping, it jumps to the group end and returns before tracing.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1189802697, i, -1, "com.valdano.app.ui.components.pilot.ComposableSingletons$PropMallWidgetsKt.lambda-2.<anonymous> (PropMallWidgets.kt:338)");
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
