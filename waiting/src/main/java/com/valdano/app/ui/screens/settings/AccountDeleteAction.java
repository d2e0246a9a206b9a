package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

public final class AccountDeleteAction implements z1.a_2 {
    public final L1.B_2 scope;
    public final String role;
    public final z1.a_2 action;
    /**
     * Kept apart from the eight states handed to the delete block; only this one is written before
     * L1.E_2.v is called.
     */
    public final MutableState confirmDialogState;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;
    public final MutableState seventhState;
    public final MutableState eighthState;

    public AccountDeleteAction(L1.B_2 coroutineScope, String str, z1.a_2 action, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9) {
        this.confirmDialogState = mutableState;
        this.scope = coroutineScope;
        this.role = str;
        this.action = action;
        this.firstState = mutableState2;
        this.secondState = mutableState3;
        this.thirdState = mutableState4;
        this.fourthState = mutableState5;
        this.fifthState = mutableState6;
        this.sixthState = mutableState7;
        this.seventhState = mutableState8;
        this.eighthState = mutableState9;
    }

    // Closes the confirmation and launches the delete request in the screen's scope.
    @Override
    public final Object invoke() {
        // Cleared synchronously on the calling thread before L1.E_2.v is called.
        this.confirmDialogState.setValue(Boolean.FALSE);
        L1.B_2 coroutineScope = this.scope;
        // The block's arguments are positional: states one to five, then the same scope, then
        // states six to eight. Reordering them still compiles but hands states to the wrong slots.
        L1.E_2.v(coroutineScope, null, null,
                new AccountDeleteScreenKt$AccountDeleteScreen$performDelete$1(this.role, this.action, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, coroutineScope, this.sixthState, this.seventhState, this.eighthState, null),
                3);
        return l1.A_2.a;
    }
}
