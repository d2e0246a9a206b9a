/*
 * Passes a stored Integer to a one-argument callback when invoked. Variant 0 calls the callback
 * only for a non-null value; any other variant passes the value through even when it is null.
 */
package com.valdano.app.ui.screens.messages;

public final class IntCallbackAction implements kotlin.jvm.functions.Function0 {
    // 0 skips a null value, the other variants pass it on as it is
    public final int variant;
    public final Integer value;
    public final kotlin.jvm.functions.Function1 callback;

    public IntCallbackAction(Integer value, kotlin.jvm.functions.Function1 callback) {
        this.variant = 0;
        this.value = value;
        this.callback = callback;
    }

    /**
     * Unlike the two-argument constructor, this one takes any variant, so passing 0 here also
     * gives the null-skipping behaviour.
     */
    public IntCallbackAction(kotlin.jvm.functions.Function1 callback, Integer value, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Integer current = this.value;
                if (current != null) {
                    this.callback.invoke(current);
                }
                return kotlin.Unit.INSTANCE;
            // Variant 1 and the default branch are identical: a null value reaches the callback as
            // null.
            case 1:
                this.callback.invoke(this.value);
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(this.value);
                return kotlin.Unit.INSTANCE;
        }
    }
}
