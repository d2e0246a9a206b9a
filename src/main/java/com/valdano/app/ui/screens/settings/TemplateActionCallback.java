/*
 * Calls a stored one-argument callback with a message template item or its text. Variant 0 passes
 * the item's content string and any other variant passes the item itself, so the callback must
 * accept that type.
 */
package com.valdano.app.ui.screens.settings;

public final class TemplateActionCallback implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final kotlin.jvm.functions.Function1 callback;
    public final MessageTemplateItem item;

    public TemplateActionCallback(kotlin.jvm.functions.Function1 callback, MessageTemplateItem messageTemplateItem, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.item = messageTemplateItem;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                kotlin.jvm.functions.Function1 contentCallback = callback;
                String content = item.getContent();
                contentCallback.invoke(content);
                return kotlin.Unit.INSTANCE;
            case 1:
                // Variant 1 and the default branch behave identically.
                callback.invoke(item);
                return kotlin.Unit.INSTANCE;
            default:
                callback.invoke(item);
                return kotlin.Unit.INSTANCE;
        }
    }
}
