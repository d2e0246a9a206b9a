/*
 * Holds three Compose state holders and runs one of several fixed state updates, picked by kind,
 * each time it is invoked as a no-argument callback. Kinds 0 and 1 check a phone number held in
 * inputState and either post an error message or publish an AuthPhoneCallRequest into resultState.
 * Kinds 2 and 3 set the first state to false and clear both other states. Any other kind sets the
 * first state to null and the other two to true. Every branch returns Unit, so the object fits
 * where Kotlin expects a () -> Unit.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.MutableState;

import com.valdano.app.ui.screens.resume.ResumeEditScreenKt;

public final class AuthDialogAction implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch in invoke and is fixed at construction, so one instance always performs
     * the same update.
     */
    public final int kind;
    public final MutableState inputState;
    public final MutableState errorState;
    public final MutableState resultState;
    /**
     * The three states come first, in the order input, error, result, and kind comes last.
     */
    public AuthDialogAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int n) {
        this.kind = n;
        this.inputState = mutableState;
        this.errorState = mutableState2;
        this.resultState = mutableState3;
    }
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // a blank number shows an error instead of opening the call dialog
                if (kotlin.text.StringsKt.isBlank((String) inputState.getValue())) {
                    errorState.setValue("\u670d\u52a1\u70ed\u7ebf\u6682\u672a\u914d\u7f6e");
                } else {
                    resultState.setValue(new AuthPhoneCallRequest("\u670d\u52a1\u70ed\u7ebf", (String) inputState.getValue()));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // Same check as kind 0 but with a second label and error text. A number made only
                // of spaces counts as blank and also produces the error.
                if (kotlin.text.StringsKt.isBlank((String) inputState.getValue())) {
                    errorState.setValue("\u4e3e\u62a5\u76d1\u7763\u7535\u8bdd\u6682\u672a\u914d\u7f6e");
                } else {
                    resultState.setValue(new AuthPhoneCallRequest("\u4e3e\u62a5\u76d1\u7763\u7535\u8bdd", (String) inputState.getValue()));
                }
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // In this branch the first state holds a Boolean rather than the number text, so
                // the same field carries a different type depending on kind.
                inputState.setValue(false);
                errorState.setValue(null);
                resultState.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                inputState.setValue(false);
                errorState.setValue(null);
                resultState.setValue(null);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int screenFlags = ResumeEditScreenKt.screenFlags;
                inputState.setValue(null);
                errorState.setValue(true);
                resultState.setValue(true);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
