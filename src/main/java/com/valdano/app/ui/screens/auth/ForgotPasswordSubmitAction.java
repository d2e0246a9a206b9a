/*
 * Starts the forgot-password submission from a click handler. Invoking it builds a coroutine task
 * that carries the mode flag, the phone number, the success and failure callbacks and the seven
 * pieces of sheet state, then launches that task in the held scope. The MutableState objects are
 * held by reference, so the task and the sheet share the same state.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ForgotPasswordSubmitAction implements Function0 {

    public final CoroutineScope scope;

    public final boolean isSmsMode;

    public final String phone;

    public final Function1 onSuccess;

    public final Function0 onFailure;

    public final MutableState showSheet;

    public final MutableState codeState;

    public final MutableState passwordState;

    public final MutableState errorState;

    public final MutableState sendingState;

    public final MutableState loadingState;

    public final MutableState resultState;

    /**
     * Each call to invoke launches a fresh task, and nothing here stops a second call from
     * starting a second submission while the first is still running.
     */
    public ForgotPasswordSubmitAction(CoroutineScope scope, boolean isSmsMode, String phone, Function1 onSuccess, Function0 onFailure, MutableState showSheet, MutableState codeState, MutableState passwordState, MutableState errorState, MutableState sendingState, MutableState loadingState, MutableState resultState) {
        this.scope = scope;
        this.isSmsMode = isSmsMode;
        this.phone = phone;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.showSheet = showSheet;
        this.codeState = codeState;
        this.passwordState = passwordState;
        this.errorState = errorState;
        this.sendingState = sendingState;
        this.loadingState = loadingState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke() {
        LoginScreenKt$ForgotPasswordSheet$4$1$6$1$1 task = new LoginScreenKt$ForgotPasswordSheet$4$1$6$1$1(this.isSmsMode, this.phone, this.onSuccess, this.onFailure, this.showSheet, this.codeState, this.passwordState, this.errorState, this.sendingState, this.loadingState, this.resultState, null);
        // EmptyCoroutineContext adds nothing, so the task runs with the scope's own dispatcher and
        // job, and cancelling the scope cancels it. DEFAULT start schedules the task right away,
        // and invoke returns before it finishes.
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task);
        return Unit.INSTANCE;
    }
}
