/*
 * Restarts either a contact-exchange reply message or the message list's action bar, with the
 * arguments held in generic slots. Each constructor fixes the variant and fills first, second,
 * third and action with different types, and invoke casts them back to match. The changed mask is
 * forwarded unchanged in both branches.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.Message;
import com.valdano.app.data.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MessageSlotComposable implements Function2 {
    // 0: contact exchange reply, 1: message list action bar
    public final int variant;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;
    public final Function0 action;
    public final int changed;

    /**
     * Variant 0 slots: first holds the Message, second and third hold the two Users, and action
     * holds the callback.
     */
    public MessageSlotComposable(Message message, boolean z, User user, User user2, Function0 function0, int i) {
        this.variant = 0;
        this.first = message;
        this.flag = z;
        this.second = user;
        this.third = user2;
        this.action = function0;
        this.changed = i;
    }

    /**
     * Variant 1 slots: action, first, second and third hold four callbacks that reach
     * MessageListActionBar in that order, and flag holds its boolean.
     */
    public MessageSlotComposable(Function0 function0, Function0 function02, Function0 function03, Function0 function04, boolean z, int i) {
        this.variant = 1;
        this.action = function0;
        this.first = function02;
        this.second = function03;
        this.third = function04;
        this.flag = z;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p1 = (Composer) obj;
        ((Integer) obj2).intValue();
        // The variant is final and set only to 0 or 1 by the constructors, so any instance built
        // by the second constructor always reaches the action bar.
        switch (this.variant) {
            case 0:
                ChatMessageBubblesKt.showContactExchangeReplyMessage((Message) this.first, this.flag, (User) this.second, (User) this.third, this.action, p1, this.changed);
                break;
            default:
                MessageListScreenKt.MessageListActionBar(this.action, (Function0) this.first, (Function0) this.second, (Function0) this.third, this.flag, p1, this.changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
