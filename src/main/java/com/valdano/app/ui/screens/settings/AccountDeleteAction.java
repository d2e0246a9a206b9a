/*
 * Closes a confirmation dialog and starts the account deletion coroutine, as a Function0 callback.
 * The constructor captures a scope, a role string, a follow-up action and nine MutableState
 * holders. invoke first writes false to the dialog state, then launches
 * AccountDeleteScreenKt$AccountDeleteScreen$performDelete$1 in the captured scope. It passes the
 * role, the action, the other eight states and the scope itself. The launch uses an empty context
 * and default start, so the block runs according to the scope's own context.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;

public final class AccountDeleteAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final String role;
    public final kotlin.jvm.functions.Function0 action;
    /**
     * Kept apart from the eight states handed to the delete block; only this one is written before
     * launch is called.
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

    /**
     * Parameter order differs from field order: the fourth parameter is the confirm dialog state,
     * and the fifth through twelfth fill firstState to eighthState in that order.
     */
    public AccountDeleteAction(kotlinx.coroutines.CoroutineScope coroutineScope, String str, kotlin.jvm.functions.Function0 action, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9) {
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
        // Cleared synchronously on the calling thread before launch is called.
        this.confirmDialogState.setValue(Boolean.FALSE);
        kotlinx.coroutines.CoroutineScope coroutineScope = this.scope;
        // The scope itself goes into the block between fifthState and sixthState, so this argument
        // order must match the block's constructor exactly.
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new AccountDeleteScreenKt$AccountDeleteScreen$performDelete$1(this.role, this.action, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, coroutineScope, this.sixthState, this.seventhState, this.eighthState, null));
        // The Job returned by launch is not kept, so the caller cannot cancel or await the delete;
        // the Unit return only satisfies Function0.
        return kotlin.Unit.INSTANCE;
    }
}
