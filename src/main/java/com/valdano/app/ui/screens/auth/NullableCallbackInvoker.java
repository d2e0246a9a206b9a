/*
 * Wraps an optional no-argument callback so it can be passed where a Function0 is expected;
 * invoking it runs the callback when one is set and otherwise does nothing.
 */
package com.valdano.app.ui.screens.auth;

import kotlin.jvm.functions.Function0;

public final class NullableCallbackInvoker implements Function0 {

    public final int kind;

    public final Function0 callback;

    public NullableCallbackInvoker(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Every kind takes the same path: a null callback is skipped, and Unit is returned either
        // way.
        switch (this.kind) {
            case 0:
                Function0 noArgAction = this.callback;
                if (noArgAction != null) {
                    noArgAction.invoke();
                }
                return kotlin.Unit.INSTANCE;
            default:
                Function0 noArgAction2 = this.callback;
                if (noArgAction2 != null) {
                    noArgAction2.invoke();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
