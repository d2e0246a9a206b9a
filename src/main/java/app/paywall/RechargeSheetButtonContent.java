/*
 * The composable content for the second recharge-sheet action. It remembers a StateResetAction
 * bound to the captured MutableState and draws a material3 TextButton. That button uses the action
 * as its click handler and ComposableLambdaGroupTwo.secondLambda as its label. When Compose
 * reports no changes and is skipping, it returns early and draws nothing new.
 */
package app.paywall;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.model.StateResetAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RechargeSheetButtonContent implements Function2 {
    public final MutableState stateHolder;

    public RechargeSheetButtonContent(MutableState mutableState) {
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
            ComposerKt.traceEventStart(670205338, i, -1, "com.valdano.app.ui.components.pilot.PilotRechargeSheet.<anonymous>.<anonymous> (PilotRechargeSheet.kt:236)");
        }
        // startReplaceGroup and endReplaceGroup must stay paired around the remember lookup. The
        // slot read at 431 belongs to this group.
        composer.startReplaceGroup(-747979310);
        Object rememberedValue = composer.rememberedValue();
        // The action is remembered with no keys. It is built once, with kind 17 and the first
        // stateHolder, and is then reused in every recomposition of this group.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new StateResetAction(17, this.stateHolder);
            composer.updateRememberedValue(rememberedValue);
        }
        final Function0 stateResetAction = (Function0) rememberedValue;
        composer.endReplaceGroup();
        // The remembered action is the onClick. The other TextButton parameters are given as null
        // or false, and the content is the shared label lambda cast to Function3.
        ButtonKt.TextButton(stateResetAction, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaGroupTwo.secondLambda, composer, 805306374, 510);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
