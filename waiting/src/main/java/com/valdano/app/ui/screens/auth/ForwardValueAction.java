package com.valdano.app.ui.screens.auth;

public final class ForwardValueAction implements z1.a_2 {
    public final int kind;
    public final z1.c_2 callback;
    public final Object value;
    public ForwardValueAction(z1.c_2 valueCallback2, Object obj, int n) {
        this.kind = n;
        this.callback = valueCallback2;
        this.value = obj;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The value is cast at tap time. A value of the wrong type throws
                // ClassCastException here; null passes.
                callback.invoke((PhoneLoginMode) value);
                return l1.A_2.a;
            default:
                callback.invoke((String) value);
                return l1.A_2.a;
        }
    }
}
