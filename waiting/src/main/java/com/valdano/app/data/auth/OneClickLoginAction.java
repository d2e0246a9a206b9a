package com.valdano.app.data.auth;

import core.UnitValue;

import functions.NoArgAction;

public final class OneClickLoginAction implements NoArgAction {

    public final int mode;
    public final OneClickLoginManager manager;

    public OneClickLoginAction(OneClickLoginManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public Object invoke() {
        // Only 0 dismisses the auth page; every other mode value clears the auth listener.
        switch (mode) {
            case 0:
                OneClickLoginManager.dismissAuthPage(manager);
                return UnitValue.INSTANCE;
            default:
                OneClickLoginManager.clearAuthListener(manager);
                return UnitValue.INSTANCE;
        }
    }
}
