/*
 * Restarts one of four message-row composables with the message, ownership flag, callback and two
 * int masks captured at construction. The Compose runtime calls invoke with a Composer, and invoke
 * switches on the variant to pick the target. All four targets receive the same arguments, and
 * both masks are passed through untouched.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChatBubbleComposable implements Function2 {
    // selects which composable is restarted
    public final int variant;
    public final Message message;
    public final boolean isMine;
    public final Function1 onAction;
    public final int changed;
    public final int defaults;

    /**
     * The last int becomes variant, while i and i2 become changed and defaults in that order; for
     * example, passing 2 last sends every later restart to MessageResponseRow.
     */
    public ChatBubbleComposable(Message message, boolean z, Function1 function1, int i, int i2, int i3) {
        this.variant = i3;
        this.message = message;
        this.isMine = z;
        this.onAction = function1;
        this.changed = i;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer and the second an Integer; the integer is unboxed
        // only by the cast, and its value is not used.
        Composer p1 = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                ChatMessageBubblesKt.InterviewCalendarButton(this.message, this.isMine, this.onAction, p1, this.changed, this.defaults);
                break;
            case 1:
                ChatMessageBubblesKt.MessageActionRow(this.message, this.isMine, this.onAction, p1, this.changed, this.defaults);
                break;
            case 2:
                ChatMessageBubblesKt.MessageResponseRow(this.message, this.isMine, this.onAction, p1, this.changed, this.defaults);
                break;
            // Any value other than 0, 1 and 2, including negatives, lands here on
            // MessageToggleRow.
            default:
                ChatMessageBubblesKt.MessageToggleRow(this.message, this.isMine, this.onAction, p1, this.changed, this.defaults);
                break;
        }
        return Unit.INSTANCE;
    }
}
