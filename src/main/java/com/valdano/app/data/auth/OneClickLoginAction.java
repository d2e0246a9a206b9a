/*
 * Wraps one of two cleanup calls on a OneClickLoginManager as a Kotlin function, chosen by mode at
 * invoke time.
 */
package com.valdano.app.data.auth;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class OneClickLoginAction implements Function0 {

    public final int mode;
    public final OneClickLoginManager manager;

    public OneClickLoginAction(OneClickLoginManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public Object invoke() {
        // Mode 0 dismisses the auth page, and every other value, not only 1, clears the auth
        // listener.
        switch (mode) {
            case 0:
                OneClickLoginManager.dismissAuthPage(manager);
                return Unit.INSTANCE;
            default:
                OneClickLoginManager.clearAuthListener(manager);
                return Unit.INSTANCE;
        }
    }
}
