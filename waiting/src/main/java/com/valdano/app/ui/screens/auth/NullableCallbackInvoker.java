package com.valdano.app.ui.screens.auth;

import functions.NoArgAction;

/**
 * Runs callback if there is one, so a null callback makes the call a no-op. Both kind values
 * behave alike.
 */
public final class NullableCallbackInvoker implements NoArgAction {

    public final int kind;

    public final NoArgAction callback;

    public NullableCallbackInvoker(int kind, NoArgAction callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                NoArgAction noArgAction = this.callback;
                if (noArgAction != null) {
                    noArgAction.invoke();
                }
                return runtime.UnitValue.INSTANCE;
            default:
                NoArgAction noArgAction2 = this.callback;
                if (noArgAction2 != null) {
                    noArgAction2.invoke();
                }
                return runtime.UnitValue.INSTANCE;
        }
    }
}
