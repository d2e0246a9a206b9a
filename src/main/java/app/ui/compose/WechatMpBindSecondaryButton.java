/*
 * Composable content for another dialog button: it remembers a DialogStateAction built with case 4
 * over the dialog state, then emits a Material3 TextButton that runs this action on click, with
 * its label taken from a shared content lambda.
 */
package app.ui.compose;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

// WechatMpBindDialog — 第二个 TextButton 的内容 lambda
public final class WechatMpBindSecondaryButton implements Function2 {
    /**
     * Captured into the remembered action only when that action is first created.
     */
    public final WechatMpBindState dialogState;

    public WechatMpBindSecondaryButton(WechatMpBindState dialogState) {
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object q, Object i1) {
        invoke((Composer) q, ((Number) i1).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int intValue) {
        // When the mask's low bits equal 2 and the composer may skip, the whole button is skipped,
        // including the read of the remembered action.
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-232675638, intValue, -1, "com.valdano.app.ui.components.WechatMpBindDialog.<anonymous> (WechatMpBindDialog.kt:302)");
        }
        composer.startReplaceGroup(1642339164);
        WechatMpBindState dialogState = this.dialogState;
        Object rememberedValue = composer.rememberedValue();
        // No key is compared, so the action is built once per composition slot; a different
        // dialogState passed in a later recomposition is not picked up while the slot stays
        // filled.
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new DialogStateAction(dialogState, 4);
            composer.updateRememberedValue(rememberedValue);
        }
        Function0 noArgAction = (Function0) rememberedValue;
        composer.endReplaceGroup();
        // A click runs the remembered action, and the label is drawn by the shared
        // secondaryButtonContent lambda.
        ButtonKt.TextButton(noArgAction, null, false, null, null, null, null, null, null, ArticleNavLambda.secondaryButtonContent, composer, 805306374, 510);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
