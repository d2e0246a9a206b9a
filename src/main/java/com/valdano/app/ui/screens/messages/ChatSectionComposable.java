/*
 * Restarts one of two message sections, either a contact-exchange request or a message response
 * section, with a captured message, ownership flag and action callback. The constructor's last
 * argument picks the section, and the changed mask is forwarded without modification.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatSectionComposable implements Function2 {
    // selects which composable is restarted
    public final int variant;
    public final Message message;
    public final boolean isMine;
    public final Function1 onAction;
    public final int changed;

    public ChatSectionComposable(Message message, boolean z, Function1 function1, int i, int i2) {
        this.variant = i2;
        this.message = message;
        this.isMine = z;
        this.onAction = function1;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p1 = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only 0 selects the contact-exchange request; 1 and any other value show the response
        // section.
        switch (this.variant) {
            case 0:
                ChatMessageBubblesKt.showContactExchangeRequestMessage(this.message, this.isMine, this.onAction, p1, this.changed);
                break;
            default:
                ChatMessageBubblesKt.showMessageResponseSection(this.message, this.isMine, this.onAction, p1, this.changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
