package com.valdano.app.ui.screens.settings;

/**
 * Click handler for a template row. Variant 0 hands the callback only the template text; every
 * other variant hands it the whole item.
 */
public final class TemplateActionCallback implements z1.Function0 {
    public final int variant;
    public final z1.Function1 callback;
    public final MessageTemplateItem item;

    public TemplateActionCallback(z1.Function1 callback, MessageTemplateItem messageTemplateItem, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.item = messageTemplateItem;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                z1.Function1 contentCallback = callback;
                // The text is read at click time, so edits to the item after construction are
                // seen.
                String content = item.getContent();
                contentCallback.invoke(content);
                return l1.Unit.INSTANCE;
            case 1:
                callback.invoke(item);
                return l1.Unit.INSTANCE;
            default:
                callback.invoke(item);
                return l1.Unit.INSTANCE;
        }
    }
}
