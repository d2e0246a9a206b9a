/*
 * Turns a one-argument Boolean callback into onSelect(messageId, selected) for one captured
 * Message.
 */
package com.valdano.app.ui.screens.messages;

import com.valdano.app.data.model.Message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MessageSelectionAction implements Function1 {
    public final int variant;
    public final Function2 onSelect;
    public final Message message;

    public MessageSelectionAction(Function2 onSelect, Message message, int variant) {
        this.variant = variant;
        this.onSelect = onSelect;
        this.message = message;
    }

    @Override
    public final Object invoke(Object value) {
        int variantValue = this.variant;
        // The argument must be a Boolean, so a null or any other type throws before onSelect runs.
        boolean selected = ((Boolean) value).booleanValue();
        // Both branches make the same call, so variant does not change the result; for example,
        // true for a message with id 7 gives onSelect(7, true), and a null id is passed on as
        // null.
        switch (variantValue) {
            case 0:
                Integer id = this.message.getId();
                this.onSelect.invoke(id, Boolean.valueOf(selected));
                return Unit.INSTANCE;
            default:
                Integer messageId = this.message.getId();
                this.onSelect.invoke(messageId, Boolean.valueOf(selected));
                return Unit.INSTANCE;
        }
    }
}
