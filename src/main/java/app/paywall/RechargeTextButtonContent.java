/*
 * The composable content for the recharge-sheet copy button. It remembers a CopyTextAction of kind
 * 0 built from the captured context, text and MutableState. It then draws a material3 TextButton
 * labelled by ComposableLambdaGroupTwo.firstLambda. A tap therefore clears the state and copies
 * the text with its hyphens removed.
 */
package app.paywall;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RechargeTextButtonContent implements Function2 {
    public final Context context;
    public final String text;
    public final MutableState stateHolder;

    public RechargeTextButtonContent(String str, Context context, MutableState mutableState) {
        this.context = context;
        this.text = str;
        this.stateHolder = mutableState;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(final Composer composer, final int i) {
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1656957032, i, -1, "com.valdano.app.ui.components.pilot.PilotRechargeSheet.<anonymous>.<anonymous> (PilotRechargeSheet.kt:230)");
        }
        composer.startReplaceGroup(-747986719);
        final Context context = this.context;
        // A single | is used instead of ||, so both changedInstance and changed run on every pass.
        // Each one records its own value, which keeps the slot table in step.
        final boolean invoke = composer.changedInstance(context) | composer.changed(this.text);
        Object rememberedValue = composer.rememberedValue();
        // The action is rebuilt when context or text changes, or on the first pass. stateHolder is
        // not a key, so a new holder alone keeps the earlier action.
        if (invoke || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new CopyTextAction(context, this.text, this.stateHolder, 0);
            composer.updateRememberedValue(rememberedValue);
        }
        final Function0 copyTextAction = (Function0) rememberedValue;
        composer.endReplaceGroup();
        // The onClick is the remembered copy action. The other parameters are null or false, and
        // the content is the shared label lambda.
        ButtonKt.TextButton(copyTextAction, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaGroupTwo.firstLambda, composer, 805306368, 510);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
