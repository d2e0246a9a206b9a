/*
 * Composable content for a dialog button: it remembers a no-argument action built from the context
 * and the dialog state, then emits a Material3 TextButton whose click runs that action and whose
 * label comes from a shared content lambda. The remembered action is rebuilt only when the Context
 * instance changes.
 */
package app.ui.compose;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.model.ActionRunner;

// WechatMpBindDialog — 第一个 TextButton 的内容 lambda
public final class WechatMpBindButton implements Function2 {
    /**
     * Passed into the remembered action, and the only key that decides whether that action is
     * rebuilt.
     */
    public final Context context;
    public final WechatMpBindState dialogState;

    public WechatMpBindButton(Context context, WechatMpBindState dialogState) {
        this.context = context;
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
        if ((intValue & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-302323512, intValue, -1, "com.valdano.app.ui.components.WechatMpBindDialog.<anonymous> (WechatMpBindDialog.kt:290)");
        }
        // The replace group wraps the remembered slot so it is read and written at a stable
        // position in the composition.
        composer.startReplaceGroup(1642319788);
        Context context = this.context;
        WechatMpBindState dialogState = this.dialogState;
        // changedInstance compares by identity; dialogState is not checked, so a new state object
        // paired with the same context keeps the earlier runner.
        boolean changedInstance = composer.changedInstance(context);
        Object rememberedValue = composer.rememberedValue();
        // An empty slot means this is the first composition at this position; the runner is then
        // created and stored so later recompositions reuse it instead of allocating a new click
        // handler.
        if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new ActionRunner(9, dialogState, context);
            composer.updateRememberedValue(rememberedValue);
        }
        Function0 noArgAction = (Function0) rememberedValue;
        composer.endReplaceGroup();
        // Only the click action and the content lambda are supplied; the other parameters are
        // passed as null so their defaults apply.
        ButtonKt.TextButton(noArgAction, null, false, null, null, null, null, null, null, ArticleNavLambda.bindButtonContent, composer, 805306368, 510);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
