/*
 * Binds a one-argument callback to a fixed value so it can be passed where a no-argument click
 * handler is expected.
 */
package com.valdano.app.ui.screens.auth;

public final class ForwardValueAction implements kotlin.jvm.functions.Function0 {
    /**
     * Kind 0 casts the value to PhoneLoginMode and any other kind casts it to String. A value of
     * the other type throws ClassCastException when invoked.
     */
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public final Object value;
    public ForwardValueAction(kotlin.jvm.functions.Function1 valueCallback2, Object obj, int n) {
        this.kind = n;
        this.callback = valueCallback2;
        this.value = obj;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                callback.invoke((PhoneLoginMode) value);
                return kotlin.Unit.INSTANCE;
            default:
                callback.invoke((String) value);
                return kotlin.Unit.INSTANCE;
        }
    }
}
