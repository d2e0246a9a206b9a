/*
 * Zero-argument action that, when run, boxes its stored int as an Integer, passes it to a
 * one-argument callback and returns Unit.
 */
package com.valdano.app.ui.screens.recruiter;

public final class IntArgAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public final int value;

    /**
     * The parameter order is value, kind, callback. Kind does not change the outcome, since both
     * branches of invoke make the same call.
     */
    public IntArgAction(int value, int kind, kotlin.jvm.functions.Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Integer boxedValue = Integer.valueOf(this.value);
                this.callback.invoke(boxedValue);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Integer boxedValue = Integer.valueOf(this.value);
                this.callback.invoke(boxedValue);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
