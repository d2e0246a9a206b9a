/*
 * Restarts one of five composables that each take a single captured argument plus a changed mask:
 * the emoji panel, an interview result section, a message content section, a settings section
 * container or a new-job interaction card. The target is stored as an Object and cast in invoke to
 * the type the chosen branch needs, so the constructor's variant and target must match or a
 * ClassCastException follows.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.model.InteractionNewJob;
import com.valdano.app.data.model.Message;
import com.valdano.app.data.model.MessageExtraData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EmojiPanelComposable implements Function2 {
    // selects which composable is restarted
    public final int variant;
    public final Object target;
    public final int changed;

    public EmojiPanelComposable(Object obj, int i, int i2) {
        this.variant = i2;
        this.target = obj;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p1 = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                // Only this branch sets bit 0 and runs the mask through updateChangedFlags; the
                // other branches pass changed over unchanged.
                ChatDetailPanelsKt.EmojiPanel((Function1) this.target, p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                break;
            case 1:
                ChatMessageBubblesKt.showInterviewResultSection((MessageExtraData) this.target, p1, this.changed);
                break;
            case 2:
                ChatMessageBubblesKt.MessageContentSection((Message) this.target, p1, this.changed);
                break;
            case 3:
                // SettingsSectionContainer takes the Composer and the mask before its content
                // lambda, unlike the other calls.
                ChatSettingsScreenKt.SettingsSectionContainer(p1, this.changed, (Function2) this.target);
                break;
            // Variant 4 and any other unmatched value reach InteractionNewJobCard.
            default:
                MessageListScreenKt.InteractionNewJobCard((InteractionNewJob) this.target, p1, this.changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
