/*
 * Serves as a click callback with two constructors, each of which fixes the mode and gives the
 * Object-typed slots different meanings. In mode 0 all four are states, and two of them are reset
 * only when both helper flags read false. In mode 1, target is a role callback and owner is the
 * login manager. The flag state is set false and then the role held in primaryState is reported.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.auth.OneClickLoginManager;
import com.valdano.app.data.model.UserRole;

public final class OneClickLoginAction implements kotlin.jvm.functions.Function0 {
    // 0: clears the input and error states, 1: closes the one-click page and reports the chosen role
    public final int mode;
    public final MutableState primaryState;
    public final MutableState flagState;
    /**
     * Holds a MutableState in mode 0 and a Function1 in mode 1. The casts in invoke rely on mode
     * matching the constructor used.
     */
    public final Object target;
    public final Object owner;

    public OneClickLoginAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        mode = 0;
        primaryState = mutableState;
        flagState = mutableState2;
        target = mutableState3;
        owner = mutableState4;
    }

    public OneClickLoginAction(kotlin.jvm.functions.Function1 callback, MutableState primaryState, OneClickLoginManager manager, MutableState flagState) {
        mode = 1;
        this.target = callback;
        this.primaryState = primaryState;
        this.owner = manager;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        if (this.mode == 0) {
            MutableState mutableState = primaryState;
            MutableState mutableState2 = flagState;
            // The reset runs only when both helper reads are false; if either flag is set, nothing
            // changes.
            if (!LoginScreenKt.getStateFlag(mutableState) && !LoginScreenKt.getAgreedFlag(mutableState2)) {
                ((MutableState) target).setValue("");
                ((MutableState) owner).setValue(null);
            }
            return kotlin.Unit.INSTANCE;
        } else {
            OneClickLoginManager oneClickLoginManager = (OneClickLoginManager) owner;
            // A null manager skips the main-thread task, but the flag update and the role callback
            // still run.
            if (oneClickLoginManager != null) {
                oneClickLoginManager.runOnMainThread(new com.valdano.app.data.auth.OneClickLoginAction(oneClickLoginManager, 0));
            }
            // The flag is cleared before the callback runs, so the callback already sees it as
            // false.
            flagState.setValue(Boolean.FALSE);
            ((kotlin.jvm.functions.Function1) target).invoke((UserRole) primaryState.getValue());
            return kotlin.Unit.INSTANCE;
        }
    }
}
