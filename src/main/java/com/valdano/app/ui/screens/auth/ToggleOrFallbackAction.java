/*
 * Implements a two-step confirm for leaving one-click login. The first invoke only sets
 * visibleState to true, and an invoke while it is already true runs the fallback. The fallback
 * runs the manager's action on the main thread when a manager exists, clears the loading state,
 * then calls onConfirm. Both kinds take the same path.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.auth.OneClickLoginAction;
import com.valdano.app.data.auth.OneClickLoginManager;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ToggleOrFallbackAction implements Function0 {

    public final int kind;

    public final Function0 onConfirm;

    public final MutableState visibleState;

    public final OneClickLoginManager manager;

    public final MutableState loadingState;

    public ToggleOrFallbackAction(Function0 onConfirm, MutableState visibleState, OneClickLoginManager manager, MutableState loadingState, int kind) {
        this.kind = kind;
        this.onConfirm = onConfirm;
        this.visibleState = visibleState;
        this.manager = manager;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            // Example: with visibleState false, the first call sets it true and returns; the
            // second call sees true and falls back. visibleState must hold a non-null Boolean,
            // since the cast value is unboxed.
            if (!((Boolean) this.visibleState.getValue()).booleanValue()) {
                this.visibleState.setValue(Boolean.TRUE);
            } else {
                OneClickLoginManager oneClickLoginManager = this.manager;
                if (oneClickLoginManager != null) {
                    oneClickLoginManager.runOnMainThread(new OneClickLoginAction(oneClickLoginManager, 0));
                }
                QuickLoginScreenKt.clearLoading(this.loadingState);
                this.onConfirm.invoke();
            }
        } else if (!((Boolean) this.visibleState.getValue()).booleanValue()) {
            this.visibleState.setValue(Boolean.TRUE);
        } else {
            OneClickLoginManager oneClickLoginManager2 = this.manager;
            if (oneClickLoginManager2 != null) {
                oneClickLoginManager2.runOnMainThread(new OneClickLoginAction(oneClickLoginManager2, 0));
            }
            QuickLoginScreenKt.clearLoading(this.loadingState);
            this.onConfirm.invoke();
        }
        return Unit.INSTANCE;
    }
}
