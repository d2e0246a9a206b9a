/*
 * Composable content lambda that renders a text button whose click action is an ActionRunner built
 * from a MutableState and a State. The runner is remembered in the composition and rebuilt only
 * when the State instance changes, so clicks reuse the same object across recompositions.
 */
package app.paywall;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.model.ActionRunner;

public final class PilotPaywallButtonContent implements kotlin.jvm.functions.Function2 {
    public final State state;
    public final MutableState mutableState;

    public PilotPaywallButtonContent(MutableState mutableState, State state) {
        this.state = state;
        this.mutableState = mutableState;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return kotlin.Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int i) {
        // The body is skipped only when the low two bits of the changed flags equal 2 and the
        // composer reports that it may skip. In that case, skipToGroupEnd keeps the earlier
        // output.
        if ((i & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-16094351, i, -1, "com.valdano.app.ui.components.pilot.PilotPaywallHostContent.<anonymous> (PilotPaywall.kt:419)");
            }
            composer.startReplaceGroup(-85280388);
            State state = this.state;
            boolean changed = composer.changed(state);
            Object rememberedValue = composer.rememberedValue();
            // An empty slot on first composition also triggers creation. mutableState is not a key
            // here, so replacing only that instance keeps the old runner.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ActionRunner(this.mutableState, state);
                composer.updateRememberedValue(rememberedValue);
            }
            kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) rememberedValue;
            composer.endReplaceGroup();
            ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaGroupOne.firstLambda, composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
